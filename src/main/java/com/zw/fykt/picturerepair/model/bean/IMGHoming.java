/*
 * The four fields are public and overwritten together by set. The constructor also goes through
 * set, so both paths assign the same way.
 */
package com.zw.fykt.picturerepair.model.bean;

/**
 * A picture's resting place: its offset, scale and rotation, as IMGHomingEvaluator animates them.
 */
public class IMGHoming {
    public float x, y, scale, rotate;

    public IMGHoming(float x, float y, float scale, float rotate) {
        set(x, y, scale, rotate);
    }

    public void set(float x, float y, float scale, float rotate) {
        this.x = x;
        this.y = y;
        this.scale = scale;
        this.rotate = rotate;
    }
}
