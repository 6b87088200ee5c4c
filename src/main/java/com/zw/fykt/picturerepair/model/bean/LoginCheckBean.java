/*
 * Public-field response laid out like LoginBean: code, msg and a DataBean with id, nickname,
 * avatar, wechat_union_id, jwt and a VipBean. This VipBean also carries an int isExpired.
 */
package com.zw.fykt.picturerepair.model.bean;

public class LoginCheckBean {

    public int code;
    public DataBean data;
    public String msg;

    public static class DataBean {
        public int id;
        public String nickname;
        public String avatar;
        public String wechat_union_id;
        public String jwt;
        public VipBean vip;

        public static class VipBean {
            public int plan_id;
            public String vipname;
            public String expired_at;
            public String actived_at;
            public int status;
            public int forever;
            public int viptype;
            public String now_date;
            public int isExpired;
        }
    }
}
