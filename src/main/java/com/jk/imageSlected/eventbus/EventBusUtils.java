package com.jk.imageSlected.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * The picture picker's access to the default EventBus, the one the whole app posts on.
 */
public class EventBusUtils {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }
}
