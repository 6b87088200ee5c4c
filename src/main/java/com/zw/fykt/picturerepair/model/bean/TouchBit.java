/*
 * The constructor packs the bitmap and x into one Event, read back through getEvent, and fixes the
 * event type at 0x7a.
 */
package com.zw.fykt.picturerepair.model.bean;

import android.graphics.Bitmap;

import com.jess.baselibrary.bean.BaseBusBean;

/**
 * Posted (Type 0x7a) while a brush paints: the magnifier's picture of the spot, and the gravity to
 * show it at (-1 keeps where it is). No picture means the finger is up and the magnifier hides.
 */
public class TouchBit extends BaseBusBean {
    /**
     * The reference is final, but Event's fields are public, so a listener can still change the
     * picture or the gravity it carries.
     */
    private final Event event;

    public TouchBit(Bitmap touchBitamp, int x) {
        super(0x7a);
        event = new Event();
        event.touchBitamp = touchBitamp;
        event.x = x;
    }

    public Event getEvent() {
        return event;
    }

    public static class Event {
        public Bitmap touchBitamp;
        public int x;
    }
}
