/*
 * Wraps a code and a payload for EventBus. Subscribers tell messages apart by getCode, and post is
 * how the library sends them.
 */
package com.jk.fufeicommon.event;

import org.greenrobot.eventbus.EventBus;

/**
 * The library's event on the default EventBus: a code and what goes with it.
 */
public class FufeiCommonEventMessage<T> {
    public FufeiCommonEventbusCode code;
    public T data;

    public FufeiCommonEventMessage(FufeiCommonEventbusCode code, T data) {
        this.code = code;
        this.data = data;
    }

    public FufeiCommonEventbusCode getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    /**
     * Posts sticky, as the app's subscribers are declared, and takes the sticky copy back once the
     * subscribers registered by now have it: a screen that opens later must not act on an old login
     * (LifememberActivity pays on LOGIN_SUCCESS). Post on the main thread, where they run.
     */
    public static void post(FufeiCommonEventbusCode code, Object data) {
        FufeiCommonEventMessage<Object> message = new FufeiCommonEventMessage<>(code, data);
        EventBus.getDefault().postSticky(message);
        // EventBus keeps one sticky event per class, so all codes share a single slot. Removing by
        // this object clears the slot only while it still holds this message.
        EventBus.getDefault().removeStickyEvent(message);
    }
}
