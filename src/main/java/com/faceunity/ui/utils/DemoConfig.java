/*
 * Until assigned, DEVICE_LEVEL reads 0 and DEVICE_NAME null.
 */
package com.faceunity.ui.utils;

/**
 * The device's grade and name, set when a beauty screen opens.
 */
public class DemoConfig {
    public static int DEVICE_LEVEL;
    public static String DEVICE_NAME;
}
