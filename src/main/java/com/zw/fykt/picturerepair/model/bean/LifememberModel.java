/*
 * Mutable holder for a user name, a message, a Drawable and an int type, each with a getter and
 * setter.
 */
package com.zw.fykt.picturerepair.model.bean;

import android.graphics.drawable.Drawable;

public class LifememberModel {

    private String user_Name;
    private String user_Message;
    /**
     * Holds a Drawable object itself, not an int id.
     */
    private Drawable DrawableId;
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUser_Name() {
        return user_Name;
    }

    public void setUser_Name(String user_Name) {
        this.user_Name = user_Name;
    }

    public String getUser_Message() {
        return user_Message;
    }

    public void setUser_Message(String user_Message) {
        this.user_Message = user_Message;
    }

    public Drawable getDrawableId() {
        return DrawableId;
    }

    public void setDrawableId(Drawable drawableId) {
        DrawableId = drawableId;
    }
}
