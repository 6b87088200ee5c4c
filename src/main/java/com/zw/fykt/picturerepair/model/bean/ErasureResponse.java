package com.zw.fykt.picturerepair.model.bean;

/**
 * Erase answer: data.imageBase64 is the picture with the painted part filled in, as Base64 (the
 * shape of CutThingsBean).
 */
public class ErasureResponse extends CutThingsBean {
}
