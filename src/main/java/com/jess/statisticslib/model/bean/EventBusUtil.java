/*
 * Thin wrappers over the default EventBus, so registering, unregistering and posting all go
 * through the same bus instance.
 */
package com.jess.statisticslib.model.bean;

import org.greenrobot.eventbus.EventBus;

/**
 * The default EventBus, the one the whole app posts on.
 */
public class EventBusUtil {

    public static void register(Object subscriber) {
        // EventBus throws when a subscriber registers twice, so a repeated register call here does
        // nothing instead.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void sendEvent(Object event) {
        EventBus.getDefault().post(event);
    }
}
