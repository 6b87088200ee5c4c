/*
 * Carries only the event's int Type, which the constructor sets and which subscribers read
 * directly to compare.
 */
package com.jess.baselibrary.bean;

/**
 * Base of the events sent on the default EventBus. Type tells the subscribers which event it is.
 */
public class BaseBusBean {
    public int Type;

    public BaseBusBean(int Type) {
        this.Type = Type;
    }
}
