/*
 * A mutable holder for one effect choice. A list screen fills it with setters and reads it back
 * when it draws or applies the choice, and the class checks nothing itself.
 */
package com.jess.baselibrary.bean;

import android.graphics.drawable.Drawable;

/**
 * One effect choice of the age, cartoon and sex screens: code, label (url), icons and the age.
 */
public class AgeShowBean {
    private int code;
    /**
     * Whether the list currently shows this choice as picked. It is false until it is set.
     */
    private boolean selct;
    private String url;
    private String title;
    /**
     * drawable and effect_Drawable are plain int values, unlike age_Drawable, which holds a loaded
     * Drawable object.
     */
    private int drawable;
    private int effect_Drawable;
    private Drawable age_Drawable;
    /**
     * This is 0 until setAge is called.
     */
    private int age;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSelct() {
        return selct;
    }

    public void setSelct(boolean selct) {
        this.selct = selct;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public int getEffect_Drawable() {
        return effect_Drawable;
    }

    public void setEffect_Drawable(int effect_Drawable) {
        this.effect_Drawable = effect_Drawable;
    }

    public Drawable getAge_Drawable() {
        return age_Drawable;
    }

    public void setAge_Drawable(Drawable age_Drawable) {
        this.age_Drawable = age_Drawable;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }
}
