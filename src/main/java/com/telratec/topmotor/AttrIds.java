/*
 * Groups attribute ids into two int arrays and gives each array index constants that name the slot
 * of every id inside it. A caller can then read one entry of a values array built in that same
 * order by name rather than by number. Changing an array's order means renumbering its constants
 * to match.
 */
package com.telratec.topmotor;

public final class AttrIds {
    /**
     * Sixteen ids in a fixed order: mdContentBackground sits at slot 0 and mdPosition at slot 15,
     * the last.
     */
    public static final int[] MenuDrawer = {
            R.attr.mdContentBackground,
            R.attr.mdMenuBackground,
            R.attr.mdMenuSize,
            R.attr.mdActiveIndicator,
            R.attr.mdDropShadowEnabled,
            R.attr.mdDropShadowSize,
            R.attr.mdDropShadowColor,
            R.attr.mdDropShadow,
            R.attr.mdTouchBezelSize,
            R.attr.mdAllowIndicatorAnimation,
            R.attr.mdMaxAnimationDuration,
            R.attr.mdSlideDrawable,
            R.attr.mdDrawerOpenUpContentDescription,
            R.attr.mdDrawerClosedUpContentDescription,
            R.attr.mdDrawOverlay,
            R.attr.mdPosition
    };
    /**
     * These constants are listed alphabetically, not by value, but each one equals its attribute's
     * slot in MenuDrawer. For example, mdDropShadow is the eighth entry, so its constant is 7.
     */
    public static final int MenuDrawer_mdActiveIndicator = 3;
    public static final int MenuDrawer_mdAllowIndicatorAnimation = 9;
    public static final int MenuDrawer_mdContentBackground = 0;
    public static final int MenuDrawer_mdDrawOverlay = 14;
    public static final int MenuDrawer_mdDrawerClosedUpContentDescription = 13;
    public static final int MenuDrawer_mdDrawerOpenUpContentDescription = 12;
    public static final int MenuDrawer_mdDropShadow = 7;
    public static final int MenuDrawer_mdDropShadowColor = 6;
    public static final int MenuDrawer_mdDropShadowEnabled = 4;
    public static final int MenuDrawer_mdDropShadowSize = 5;
    public static final int MenuDrawer_mdMaxAnimationDuration = 10;
    public static final int MenuDrawer_mdMenuBackground = 1;
    public static final int MenuDrawer_mdMenuSize = 2;
    public static final int MenuDrawer_mdPosition = 15;
    public static final int MenuDrawer_mdSlideDrawable = 11;
    public static final int MenuDrawer_mdTouchBezelSize = 8;

    /**
     * A single-entry array, so its only index constant is 0.
     */
    public static final int[] TextViewPlus = {
            R.attr.customFont
    };
    public static final int TextViewPlus_customFont = 0;
}
