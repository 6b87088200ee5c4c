package com.zw.fykt.picturerepair.model.bean;

/**
 * Cartoon avatar answer: data.imageBase64 is the made picture as Base64 (the shape of
 * CutThingsBean).
 */
public class EaCartoonBean extends CutThingsBean {
}
