/*
 * Nine constants for collages of one to nine photos in ascending count, so each ordinal is the
 * photo count minus one.
 */
package com.zw.fykt.picturerepair.model.bean;

/***
 * 拼图类型。
 */

public enum JigsawType {
    ONE_PHOTO,
    TWO_PHOTO,
    THREE_PHOTO,
    FOUR_PHOTO,
    FIVE_PHOTO,
    SIX_PHOTO,
    SEVEN_PHOTO,
    EIGHT_PHOTO,
    NINE_PHOTO;
}
