/*
 * Public-field login response: code and msg, plus DataBean with id, nickname, avatar, type, jwt
 * and a VipBean whose plan and status values are ints and whose name and times are strings.
 */
package com.zw.fykt.picturerepair.model.bean;

public class LoginBean {


    public int code;
    public DataBean data;
    public String msg;

    public static class DataBean {
        public int id;
        public String nickname;
        public String avatar;
        public int type;
        public VipBean vip;
        public String jwt;

        public static class VipBean {
            public int plan_id;
            public String vipname;
            public String expired_at;
            public String actived_at;
            public int status;
            public int forever;
            public int viptype;
            public String now_date;
        }
    }
}
