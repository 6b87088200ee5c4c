/*
 * Mirrors the detection answer three levels deep. The top holds code; data holds the error pair
 * and result; result holds the face count and the list of faces, each of which gives only its
 * gender.
 */
package com.zw.fykt.picturerepair.model.bean;

import java.util.List;

/**
 * Face detection answer: data.result with the faces found, or code 500 with data.errcode 222202
 * when the picture holds no face.
 */
public class FeatureResponse {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * errcode and errmsg describe a failure, while result holds the faces on success, so read
         * code first to know which to look at.
         */
        private int errcode;
        private String errmsg;
        private ResultBean result;

        public int getErrcode() {
            return errcode;
        }

        public String getErrmsg() {
            return errmsg;
        }

        public ResultBean getResult() {
            return result;
        }

        public static class ResultBean {

            /**
             * face_num and face_list keep the underscore names of the answer's keys, and their
             * getters keep them too.
             */
            private int face_num;
            private List<FaceListBean> face_list;

            public int getFace_num() {
                return face_num;
            }

            public List<FaceListBean> getFace_list() {
                return face_list;
            }

            public static class FaceListBean {

                private GenderBean gender;

                public GenderBean getGender() {
                    return gender;
                }

                /**
                 * type is "male" or "female".
                 */
                public static class GenderBean {

                    private String type;

                    public String getType() {
                        return type;
                    }
                }
            }
        }
    }
}
