/*
 * Extends ArrayList directly, so the parsed JSON array is the object itself. It also offers the
 * same elements under their parent type, BackgroundColorBean.
 */
package com.jess.baselibrary.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of background colours, parsed from a JSON array by Utils.parseJson. Screens read it
 * both as a List of BackGroundItemBean and through getBackground_color().
 */
public class MulColorBean extends ArrayList<BackGroundItemBean> {

    /** A colour: start and end (a gradient when they differ) as ARGB ints, and its name. */
    public static class BackgroundColorBean {
        private int start_color;
        private int enc_color;
        private String color_name;

        public int getStart_color() {
            return start_color;
        }

        public int getEnc_color() {
            return enc_color;
        }

        public String getColor_name() {
            return color_name;
        }
    }

    @SuppressWarnings("unchecked")
    public List<BackgroundColorBean> getBackground_color() {
        // Returns this same list, not a copy, through a raw cast. Every BackGroundItemBean is a
        // BackgroundColorBean, so reads through the returned list see the items as colours, and a
        // change made through either view shows in both.
        return (List) this;
    }

    @SuppressWarnings("unchecked")
    public void setBackground_color(List<BackgroundColorBean> background_color) {
        // Replaces the whole contents. The list is cleared first, so passing an empty list leaves
        // this list empty.
        clear();
        addAll((List) background_color);
    }
}
