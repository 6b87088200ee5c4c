package com.zw.fykt.picturerepair.model.bean;

/**
 * A background template's layout.
 */
public class TemplateLayoutBean {

    /** One layer of it. */
    public static class Layer {
    }
}
