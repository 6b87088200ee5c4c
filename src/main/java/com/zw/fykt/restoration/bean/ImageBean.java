/*
 * Plain holder with public fields. The four- and five-value constructors fill picture and camera
 * entries; the three-value one fills a folder entry and leaves time and type at 0.
 */
package com.zw.fykt.restoration.bean;

/**
 * An entry of the restoration picker: a picture on the device (type 1), the camera tile (type 5),
 * or a folder of the folder list, whose size is its count of pictures, filePath its cover and name
 * the folder's name.
 */
public class ImageBean {
    public long size;
    public String filePath;
    public long time;
    public int type;
    public int select;
    public String name;

    public ImageBean(long size, String filePath, long time, int type) {
        this(size, filePath, time, type, 0);
    }

    public ImageBean(long size, String filePath, long time, int type, int select) {
        this.size = size;
        this.filePath = filePath;
        this.time = time;
        this.type = type;
        this.select = select;
    }

    /**
     * type stays 0 here, so a folder entry is neither a picture (1) nor the camera tile (5).
     */
    public ImageBean(long size, String filePath, String name) {
        this.size = size;
        this.filePath = filePath;
        this.name = name;
    }
}
