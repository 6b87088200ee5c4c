/*
 * Sends every request to the app's server through send, or a file fetch through saveDownload, each
 * on a cached thread pool, and hands the result to the listener on the main thread. The public
 * methods only pick a path relative to baseUrl and a field map: a null map makes a GET, a map
 * makes a form POST, and a map plus a File makes a multipart POST. Maps come from fields, query
 * strings from form, and OnUpLoadListener callers are adapted by upload. The only shared state is
 * the pool and the boundary string.
 */
package com.jess.baselibrary.http;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.jess.baselibrary.upload.OnUpLoadListener;
import com.jess.baselibrary.utils.ContextUtils;
import com.zw.fykt.picturerepair.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Client of the app's server (stubs/server stands in for it). Every call runs on a background
 * thread and answers on the main thread with the raw JSON body. The base URL is the string
 * resource api_base_url, or the system property app.server.url when that is set. Calls with a
 * File upload it as multipart (part "image"); the others send a form, or a query when they only
 * read.
 */
public class ApiService {

    /**
     * T is only named by some callers; the answer is always the body text, so it stays out of the
     * methods. A reply other than 2xx, or no reply, reaches onFailure (code -1 for no reply).
     */
    public interface ApiListener<T> {
        void onSuccess(String response, int code);

        /**
         * code is the HTTP status, or -1 when no answer came; message is the "msg" of a JSON error
         * body, else "HTTP " plus the code, else the exception's message.
         */
        void onFailure(String message, int code);

        /**
         * total is the request body length and current the bytes written so far, reported once per
         * 64 KiB chunk; GET requests never call it.
         */
        void onLoading(long total, long current);
    }

    public interface DownloadListener {
        void onSuccess(String path);

        void onFailure(String msg);

        /** Percent of the file written so far. */
        void onLoading(int progress);
    }

    /**
     * A cached pool starts a thread whenever none is idle, so calls never queue behind each other
     * and answers may come back in a different order than the calls.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    /**
     * The same string separates the parts in multipart and is named in the Content-Type header in
     * send; the two uses must stay equal.
     */
    private static final String BOUNDARY = "----ApiServiceBoundary7d1a";

    public static void getFaceCheck(ApiListener listener, Map<String, String> params) {
        // fields(params) always returns a map, even for null params, so this is always a form
        // POST.
        send("face/detect", fields(params), null, listener);
    }

    /** Cuts out a person; params carry the image as Base64. */
    public static void getPhoto(ApiListener listener, Map<String, String> params, String md5) {
        // md5 is put after params, so it replaces any "md5" entry params already had.
        send("matting/person", fields(params, "md5", md5), null, listener);
    }

    /** Cuts out an object; params carry the image as Base64. */
    public static void getThingsPhoto(ApiListener listener, Map<String, String> params, String md5) {
        send("matting/thing", fields(params, "md5", md5), null, listener);
    }

    /** ID photo with clothes; the answer gives the URLs of the photo and of its print sheet. */
    public static void getClothes(ApiListener listener, Map<String, String> params, String md5) {
        send("idphoto/clothes", fields(params, "md5", md5), null, listener);
    }

    public static void sexChange(int sexType, File image, OnUpLoadListener listener) {
        // sexType becomes text through String.valueOf; a null image makes send post a plain form
        // instead of a multipart body.
        send("sex/change", fields(null, "sexType", sexType), image, upload(listener));
    }

    public static void getAgeChange(int age, File image, OnUpLoadListener listener) {
        send("age/change", fields(null, "age", age), image, upload(listener));
    }

    /** Cartoon style styleCode of the image. */
    public static void postFile(File image, int styleCode, OnUpLoadListener listener) {
        send("cartoon/style", fields(null, "styleCode", styleCode), image, upload(listener));
    }

    /** Cartoon avatar; params carry the image (imageBase64) and cartoonType, so path is not sent. */
    public static void getEsCartoon(String path, ApiListener<String> listener, Map<String, String> params) {
        send("cartoon/avatar", fields(params), null, listener);
    }

    /** Erases the painted part of maskBitmap from image; the file goes as the upload, not imageBase64 again. */
    public static void getCutPhoto(OnUpLoadListener listener, String imageBase64, String maskBitmap, String md5, File image) {
        // The mask goes as a plain multipart text field beside the image part.
        send("erase", fields(null, "mask", maskBitmap, "md5", md5), image, upload(listener));
    }

    /** Enhancement or style of the given type (158 style by option, 159-162 repairs). */
    public static void getOpertionPic(ApiListener listener, Map<String, String> params, int type) {
        send("enhance", fields(params, "type", type), null, listener);
    }

    /** The client's repair orders, newest first: each repair that getOpertionPic made with its clientId. */
    public static void getOrderList(String clientId, ApiListener listener) {
        // A null field map makes this a GET; form builds the query, so clientId "a b" gives
        // "order/list?clientId=a%20b".
        send("order/list?" + form(fields(null, "clientId", clientId)), null, null, listener);
    }

    /** The skies of the sky screen (SkyListResponse). */
    public static void getSkyList(ApiListener listener) {
        send("sky/list", null, null, listener);
    }

    /** The hair styles for sex, "female" or "male" (SkyListResponse). */
    public static void getHairList(String sex, ApiListener listener) {
        send("hair/list?" + form(fields(null, "sex", sex)), null, null, listener);
    }

    /** Puts a new sky into image: params carry the server's skyId, or a picture as Base64 (sky). */
    public static void changeSky(File image, Map<String, String> params, OnUpLoadListener listener) {
        send("sky/change", fields(params), image, upload(listener));
    }

    /** Background categories; the answer is a JSON array. */
    public static void getBgList(ApiListener listener) {
        send("bg/categories", null, null, listener);
    }

    public static void getBgDetail(int id, int page, int num, String clientId, ApiListener listener) {
        // Overloaded with the method below: five arguments reach bg/list, four reach
        // template/list, e.g. type 3, page 1, limit 20 gives
        // "template/list?type=3&page=1&limit=20".
        send("bg/list?" + form(fields(null, "id", id, "page", page, "num", num, "clientId", clientId)), null, null, listener);
    }

    /** One page of the templates of a category. */
    public static void getBgDetail(int type, int page, int limit, ApiListener listener) {
        send("template/list?" + form(fields(null, "type", type, "page", page, "limit", limit)), null, null, listener);
    }

    /** Template categories. */
    public static void getNewBgList(ApiListener listener) {
        send("template/categories", null, null, listener);
    }

    public static void getCollectList(String clientId, ApiListener listener) {
        send("collect/list?" + form(fields(null, "clientId", clientId)), null, null, listener);
    }

    /** type 0 removes the background recordId from the client's favourites, any other adds it. */
    public static void postCollect(int type, String clientId, int recordId, ApiListener listener) {
        send("collect", fields(null, "type", type, "clientId", clientId, "recordId", recordId), null, listener);
    }

    public static void getPrivacy(ApiListener listener) {
        send("privacy", null, null, listener);
    }

    /** The user's question and phone (may be empty); the answer is FeekBean. */
    public static void postFeedBack(String question, String phone, String clientId, ApiListener listener) {
        send("feedback", fields(null, "question", question, "phone", phone, "clientId", clientId), null, listener);
    }

    public static void getVideoList(Map<String, String> params, ApiListener listener) {
        send("video/list?" + form(params), null, null, listener);
    }

    public static void getVipPrice(ApiListener listener) {
        send("price", null, null, listener);
    }

    /** Starts a face-swap video of the template with the face in image; queryOrder follows it. */
    public static void createVideoOrder(String templateId, File image, ApiListener listener) {
        // The listener is used directly, not through upload, so it also gets the HTTP code and
        // upload progress as ApiListener calls.
        send("video/order", fields(null, "templateId", templateId), image, listener);
    }

    public static void queryOrder(String orderId, ApiListener listener) {
        send("video/order?" + form(fields(null, "id", orderId)), null, null, listener);
    }

    /** Tells the server that num uses were taken; free says whether they were free ones. */
    public static void updateFree(boolean free, int num) {
        // With a null listener onMain drops every answer: the request is still sent, but its
        // result and any error go nowhere.
        send("free/update", fields(null, "free", free, "num", num), null, null);
    }

    /** The pay settings: the pay switch (vip), showType and whether Home offers the lifetime plan. */
    public static void getPayConfig(ApiListener listener) {
        send("pay/config", null, null, listener);
    }

    /** Signs a user in by name on this device; the answer is the user with their VIP state. */
    public static void login(String userName, String deviceId, ApiListener listener) {
        send("user/login", fields(null, "user_name", userName, "device_id", deviceId), null, listener);
    }

    /** The signed-in user as the server knows them now. */
    public static void checkLogin(String userId, ApiListener listener) {
        send("user/info?" + form(fields(null, "user_id", userId)), null, null, listener);
    }

    /** The plans of a pay page (VipBaseActivity.setPayTypeCode). */
    public static void getPlanList(int payType, ApiListener listener) {
        send("pay/plans?" + form(fields(null, "type", payType)), null, null, listener);
    }

    /** Orders a plan; the answer says whether it was paid, and the user after it. */
    public static void payOrder(String userId, int planId, int payType, String agency, ApiListener listener) {
        send("pay/order", fields(null, "user_id", userId, "plan_id", planId, "type", payType, "agency", agency), null, listener);
    }

    /** Hands the server a Huawei purchase to check; the answer is as payOrder's. */
    public static void huaweiPaySubscribe(String userId, String productId, String purchaseToken, int type, ApiListener listener) {
        send("pay/huawei", fields(null, "user_id", userId, "product_id", productId, "token", purchaseToken, "type", type), null, listener);
    }

    /** Writes the file at url to destPath. */
    public static void saveDownload(String url, String destPath, DownloadListener listener) {
        POOL.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // A status other than 2xx becomes an IOException, so it reaches onFailure as, for
                // example, "HTTP 404".
                if (connection.getResponseCode() / 100 != 2) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                long total = connection.getContentLengthLong();
                File dest = new File(destPath);
                if (dest.getParentFile() != null) {
                    // The mkdirs result is ignored; if the folder is still missing,
                    // FileOutputStream throws and the failure path reports it.
                    dest.getParentFile().mkdirs();
                }
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(dest)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int last = -1;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Dividing by the larger of total and done caps the value at 100 and copes
                        // with an unknown length: total 1000 and done 250 give 25, while a length
                        // of -1 gives 100 from the first chunk.
                        int percent = (int) (done * 100 / Math.max(total, done));
                        // Posting only on change limits the main-thread messages to at most 101,
                        // not one per 8 KiB chunk.
                        if (percent != last) {
                            last = percent;
                            onMain(listener, () -> listener.onLoading(percent));
                        }
                    }
                }
                // The streams are closed by now, so the file is complete when onSuccess runs.
                onMain(listener, () -> listener.onSuccess(destPath));
            } catch (IOException e) {
                onMain(listener, () -> listener.onFailure(String.valueOf(e.getMessage())));
            }
        });
    }

    /** GET when fields is null, else POST of a form, or of a multipart body when there is a file. */
    private static void send(String path, Map<String, String> fields, File file, ApiListener listener) {
        POOL.execute(() -> {
            try {
                // baseUrl always ends in "/", so a path such as "face/detect" is appended
                // directly.
                HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
                if (fields != null) {
                    // The whole body, file bytes included, is built in memory before anything is
                    // sent, so its length is known up front.
                    byte[] body = file == null ? form(fields).getBytes("UTF-8") : multipart(fields, file);
                    // Asking for output makes HttpURLConnection send POST instead of its default
                    // GET.
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", file == null
                            ? "application/x-www-form-urlencoded" : "multipart/form-data; boundary=" + BOUNDARY);
                    // Fixed-length mode sends this exact Content-Length and streams without
                    // buffering, so exactly body.length bytes must be written.
                    connection.setFixedLengthStreamingMode(body.length);
                    try (OutputStream out = connection.getOutputStream()) {
                        for (int done = 0; done < body.length; ) {
                            // For example, a 150000-byte body goes out as 65536, 65536 and 18928
                            // bytes, reported as 65536, 131072 and 150000 of 150000.
                            int n = Math.min(64 * 1024, body.length - done);
                            out.write(body, done, n);
                            done += n;
                            long sent = done;
                            onMain(listener, () -> listener.onLoading(body.length, sent));
                        }
                    }
                }
                int code = connection.getResponseCode();
                // For 400 and above the body comes from the error stream, which can be null;
                // getInputStream would throw for such codes.
                InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                String body = in == null ? "" : new String(read(in), "UTF-8");
                // A 3xx answer is read from the normal stream but still goes to onFailure.
                if (code / 100 == 2) {
                    onMain(listener, () -> listener.onSuccess(body, code));
                } else {
                    // A body {"msg":"no face"} gives "no face", while a plain-text body gives
                    // "HTTP 500".
                    String message = message(body, "HTTP " + code);
                    onMain(listener, () -> listener.onFailure(message, code));
                }
            } catch (IOException e) {
                // -1 marks that no HTTP answer came: a failed connection, a timeout or an
                // unreadable upload file.
                onMain(listener, () -> listener.onFailure(String.valueOf(e.getMessage()), -1));
            }
        });
    }

    private static String baseUrl() {
        // Read on every call, and it takes precedence over the resource.
        String url = System.getProperty("app.server.url");
        if (url == null) {
            // Needs ContextUtils.init to have run, or getContext returns null.
            url = ContextUtils.getContext().getString(R.string.api_base_url);
        }
        return url.endsWith("/") ? url : url + "/";
    }

    private static ApiListener upload(OnUpLoadListener listener) {
        return new ApiListener() {
            @Override
            public void onSuccess(String response, int code) {
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(String message, int code) {
                listener.onFailure(message);
            }

            @Override
            public void onLoading(long total, long current) {
                listener.onLoading(total, current);
            }
        };
    }

    /**
     * Only the listener's presence is checked; posts to the main looper run in the order made, so
     * progress calls come before the final answer.
     */
    private static void onMain(Object listener, Runnable answer) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(answer);
        }
    }

    /** A copy of params (may be null) with the name/value pairs added. */
    private static Map<String, String> fields(Map<String, String> params, Object... pairs) {
        // LinkedHashMap keeps insertion order, params first and then pairs, which becomes the
        // order of the query or body; a repeated name replaces the value but keeps its first
        // position.
        Map<String, String> fields = new LinkedHashMap<>();
        if (params != null) {
            fields.putAll(params);
        }
        // pairs alternate a String name and a value of any type; String.valueOf makes the value
        // text, so true becomes "true" and null becomes "null".
        for (int i = 0; i < pairs.length; i += 2) {
            fields.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return fields;
    }

    private static String form(Map<String, String> fields) {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            // Uri.encode percent-encodes all but letters, digits and a few marks, so {a=1, b=x y}
            // gives "a=1&b=x%20y"; an empty map gives "".
            form.append(Uri.encode(field.getKey())).append('=').append(Uri.encode(String.valueOf(field.getValue())));
        }
        return form.toString();
    }

    private static byte[] multipart(Map<String, String> fields, File file) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            // Each field becomes one text part holding its value as raw UTF-8, not URL-encoded, in
            // map order.
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + field.getKey()
                    + "\"\r\n\r\n" + field.getValue() + "\r\n").getBytes("UTF-8"));
        }
        // The file always goes last, as part "image", with its own file name and a generic binary
        // type.
        out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"image\"; filename=\"" + file.getName()
                + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
        out.write(read(new FileInputStream(file)));
        out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        return out.toByteArray();
    }

    private static byte[] read(InputStream in) throws IOException {
        // The stream passed in is always closed here, so callers hand over ownership of it.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** The msg of a JSON error body, else the fallback. */
    private static String message(String body, String fallback) {
        try {
            // A body that is empty, not a JSON object, or lacks "msg" throws here, which returns
            // the fallback.
            return new JSONObject(body).getString("msg");
        } catch (Exception e) {
            return fallback;
        }
    }
}
