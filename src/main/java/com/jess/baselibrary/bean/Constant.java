/*
 * Holds shared storage keys as static strings.
 */
package com.jess.baselibrary.bean;

public class Constant {
    /** Storage key of the greeting shown once on the home tabs. */
    public static String SAY_HELLO_STATE = "say_hello_state";
}
