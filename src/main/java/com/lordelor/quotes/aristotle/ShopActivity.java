/*
 * An ordinary class whose single static flag keeps its default, false.
 */
package com.lordelor.quotes.aristotle;

/**
 * Holds only the visibility flag that MainActivity.isActivityVisible reads. Nothing opens a shop
 * screen, so the flag stays false.
 */
public class ShopActivity {

    protected static boolean isVisible;
}
