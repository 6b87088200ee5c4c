/*
 * Animates an IMGHoming state for Android property animation by blending x, y, scale and rotate
 * linearly with the animation fraction; the result goes into one IMGHoming that the evaluator
 * keeps.
 */
package com.zw.fykt.picturerepair.homing;

import android.animation.TypeEvaluator;

import com.zw.fykt.picturerepair.model.bean.IMGHoming;

public class IMGHomingEvaluator implements TypeEvaluator<IMGHoming> {

    private IMGHoming homing;

    public IMGHomingEvaluator() {
    }

    public IMGHomingEvaluator(IMGHoming homing) {
        this.homing = homing;
    }

    @Override
    public IMGHoming evaluate(float fraction, IMGHoming startValue, IMGHoming endValue) {
        // 已准备好的动画属性
        float startX = startValue.x;
        float endX = endValue.x;
        // Example: startX 100, endX 200 and fraction 0.25 give 100 + 100 * 0.25 = 125; y, scale
        // and rotate use the same formula.
        float out_x = startX + (endX - startX) * fraction;

        float startY = startValue.y;
        float endY = endValue.y;
        float out_y = startY + (endY - startY) * fraction;

        float startS = startValue.scale;
        float endS = endValue.scale;
        float out_s = startS + (endS - startS) * fraction;

        float startR = startValue.rotate;
        float endR = endValue.rotate;
        float out_r = startR + (fraction * (endR - startR));

        // The first call creates the holder and later calls overwrite it, so every call returns
        // the same object; copy it to keep an earlier frame.
        if (this.homing == null) {
            this.homing = new IMGHoming(out_x, out_y, out_s, out_r);
        } else {
            this.homing.set(out_x, out_y, out_s, out_r);
        }
        return this.homing;

    }
}
