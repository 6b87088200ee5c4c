/*
 * Holds a Matrix and six ints (cutoldLeft, cutoldTop and the cutleft, cuttop, cutright, cutbotoom
 * bounds), all set by the constructor in public fields.
 */
package com.zw.fykt.picturerepair.model.bean;

import android.graphics.Matrix;

public class CutImageLayOutBean {

    public Matrix matrix;

    public int cutoldLeft;
    public int cutoldTop;
    public int cutleft;
    public int cuttop;
    public int cutright;
    public int cutbotoom;

    public CutImageLayOutBean(Matrix matrix, int cutoldLeft, int cutoldTop, int cutleft, int cuttop, int cutright, int cutbotoom) {
        // Keeps the Matrix reference as passed, so later changes to that Matrix show through here.
        this.matrix = matrix;
        this.cutoldLeft = cutoldLeft;
        this.cutoldTop = cutoldTop;
        this.cutleft = cutleft;
        this.cuttop = cuttop;
        this.cutright = cutright;
        this.cutbotoom = cutbotoom;
    }
}
