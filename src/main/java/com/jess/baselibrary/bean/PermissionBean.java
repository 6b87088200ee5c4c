/*
 * A bus event whose Type is the request code. It also keeps type in a field of its own.
 */
package com.jess.baselibrary.bean;

/**
 * Posted by PermissionSecondActivity once the asked permission is granted. code is the request
 * code the caller opened it with. It is also the bus Type, so a screen that listens for
 * BaseBusBean sees its own code (CuttingActivity waits for 180 that way).
 */
public class PermissionBean extends BaseBusBean {
    private int type;

    /**
     * The constructor takes type first and then code, while the parent constructor takes only the
     * code.
     */
    public PermissionBean(int type, int code) {
        super(code);
        this.type = type;
    }

    public int getCode() {
        return Type;
    }
}
