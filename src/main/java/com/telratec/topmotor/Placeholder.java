/*
 * Declares an empty final class with no fields or methods.
 */
package com.telratec.topmotor;

public final class Placeholder {}
