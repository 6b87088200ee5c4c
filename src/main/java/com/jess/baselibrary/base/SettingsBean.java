/*
 * A plain holder of the app's settings whose public fields are written and read directly, with no
 * checks.
 */
package com.jess.baselibrary.base;

/**
 * The app-wide settings that AppApplication.settingsBean holds. state is the pay switch: true keeps
 * the pay checks on, and it stays true until the server's config says otherwise.
 */
public class SettingsBean {
    public boolean state = true;
    public int showType;
    public String vipname;
    public String end_date;
    public boolean custom_ad_state;
}
