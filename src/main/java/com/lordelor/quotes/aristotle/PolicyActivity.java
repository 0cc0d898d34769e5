/*
 * This is not an Activity subclass, and its lone static flag keeps its default, false.
 */
package com.lordelor.quotes.aristotle;

/**
 * Holds only the visibility flag that MainActivity.isActivityVisible reads. Nothing opens a policy
 * screen, so the flag stays false.
 */
public class PolicyActivity {

    protected static boolean isVisible;
}
