/*
 * Nested read-only shape of one poll answer: the status code sits in data, and the video link sits
 * one level deeper, in videoFaceFusionOutput.
 */
package com.zw.fykt.picturerepair.model.bean;

/**
 * State of a face-swap video order. jobStatusCode: 1 queued, 3 started, 5 failed, 7 done; when
 * done, videoFaceFusionOutput.videoUrl is the video to download.
 */
public class FaceOrderResponse {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int jobStatusCode;
        /**
         * Has meaning only once jobStatusCode is 7; before that, this object may be absent.
         */
        private OutputBean videoFaceFusionOutput;

        public int getJobStatusCode() {
            return jobStatusCode;
        }

        public OutputBean getVideoFaceFusionOutput() {
            return videoFaceFusionOutput;
        }

        public static class OutputBean {

            private String videoUrl;

            public String getVideoUrl() {
                return videoUrl;
            }
        }
    }
}
