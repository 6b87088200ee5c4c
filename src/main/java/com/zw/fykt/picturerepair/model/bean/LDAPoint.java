/*
 * Stores the int x and y given to the constructor.
 */
package com.zw.fykt.picturerepair.model.bean;

public class LDAPoint {
    private int x;
    private int y;

    public LDAPoint(int x, int y){
        this.x=x;
        this.y=y;
    }
}
