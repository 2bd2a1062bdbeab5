/*
 * Builds the message from getResponseDesc: a blank or null message becomes the description alone,
 * and otherwise the description is appended. For example, (3, "x") gives "x (response: 3:Billing
 * Unavailable)". Only response 0 counts as success.
 */
package com.telratec.topmotor.utilities;

/**
 * Result of an in-app billing operation: the response code and a message.
 */
public class BillingResult {

    int response;
    String message;

    public BillingResult(int response, String message) {
        this.response = response;
        if (message == null || message.trim().length() == 0) {
            this.message = BillingHelper.getResponseDesc(response);
        } else {
            this.message = message + " (response: " + BillingHelper.getResponseDesc(response) + ")";
        }
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return response == BillingHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "BillingResult: " + getMessage();
    }
}
