package com.zw.fykt.picturerepair.model.bean;

public class LDAPoint {
    private static int x;
    private static int y;

    public LDAPoint(int x, int y){
        LDAPoint.x=x;
        LDAPoint.y=y;
    }
}
