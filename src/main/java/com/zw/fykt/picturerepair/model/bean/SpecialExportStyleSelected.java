/*
 * A mutable item for the export styles list. Every setter stores its argument as is, and a new
 * item starts unselected, with a null picture, name and type.
 */
package com.zw.fykt.picturerepair.model.bean;

import android.graphics.drawable.Drawable;

/**
 * One style of the export screen: its picture, name, export type and whether it is chosen.
 */
public class SpecialExportStyleSelected {
    /**
     * Holds a Drawable object itself, not a resource number.
     */
    private Drawable drawableId;
    private String name;
    private String type;
    private boolean selected;

    public Drawable getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(Drawable drawableId) {
        this.drawableId = drawableId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
