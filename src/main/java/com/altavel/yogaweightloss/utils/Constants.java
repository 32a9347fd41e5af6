/*
 * Holds one mutable app-wide rest interval: 11000 ms, or 11 seconds.
 */
package com.altavel.yogaweightloss.utils;

public class Constants {
    public static int restTimeMillis = 11000;
}
