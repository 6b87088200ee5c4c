/*
 * Holds the privacy answer's status code and, nested in DataBean, the policy text, as plain public
 * fields that nothing here checks.
 */
package com.zw.fykt.picturerepair.model.bean;

/**
 * Privacy policy answer; data.privacy_policy holds "{appname}" where the app's name goes.
 */
public class PrivacyBean {

    public int code;
    public DataBean data;

    public static class DataBean {
        public String privacy_policy;
    }
}
