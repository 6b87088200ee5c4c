/*
 * An immutable error record that FufeiCommonHttpRequest puts on its shared errorEvent. Observers
 * tell which call failed through getMethodName.
 */
package com.jk.fufeicommon.bean;

/**
 * A failed call of FufeiCommonHttpRequest: the name of its method ("getConfig", "checkLogin", ...)
 * and why it failed.
 */
public class FufeiCommonHttpErrorBean {
    private final String methodName;
    private final String message;

    public FufeiCommonHttpErrorBean(String methodName, String message) {
        this.methodName = methodName;
        this.message = message;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getMessage() {
        return message;
    }
}
