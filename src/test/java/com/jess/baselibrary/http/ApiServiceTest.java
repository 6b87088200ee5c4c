/*
 * Sends each kind of ApiService call to a local HTTP server provided by ServerRule and checks the
 * parsed answers. The calls covered are a template list, an image upload, a face check, order
 * creation with polling, a file download and an error. Most calls go through call(), which passes
 * an Answer as the ApiListener and waits until it has a body or a failure. The upload and the
 * download use their own listeners and wait directly.
 */
package com.jess.baselibrary.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.Gson;
import com.jess.baselibrary.bean.CreateNewDetailBean;
import com.jess.baselibrary.upload.OnUpLoadListener;
import com.zw.fykt.picturerepair.model.bean.CreateFaceResponse;
import com.zw.fykt.picturerepair.model.bean.FaceOrderResponse;
import com.zw.fykt.picturerepair.model.bean.FeatureResponse;
import com.zw.fykt.picturerepair.model.bean.NewResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** One round trip of each kind of call through ApiService against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    /**
     * Provides the server the calls go to. Its url() is also used to check the addresses returned
     * in responses.
     */
    @Rule
    public ServerRule server = new ServerRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Gson gson = new Gson();

    @Test
    public void templateListAnswersOnTheMainThread() throws Exception {
        Answer answer = call(listener -> ApiService.getBgDetail(1, 1, 20, listener));

        // Recorded in onSuccess, so it shows that the success callback is delivered on the main
        // looper.
        assertTrue(answer.onMainThread);
        CreateNewDetailBean bean = gson.fromJson(answer.body, CreateNewDetailBean.class);
        assertEquals(200, bean.getCode());
        CreateNewDetailBean.DataBeanX.DataBean template = bean.getData().getData().get(0);
        assertEquals(101, template.getId());
        assertTrue(template.getWidth() > 0 && template.getHeight() > 0);
        assertTrue(template.getTemplateFileName().endsWith(".zip"));
    }

    @Test
    public void uploadGivesAResultImageOfTheSameSize() throws Exception {
        String[] result = new String[1];
        ApiService.sexChange(1, picture(40, 60), new OnUpLoadListener() {
            @Override
            public void onSuccess(String response) {
                result[0] = response;
            }

            @Override
            public void onFailure(String errorMsg) {
                result[0] = errorMsg;
            }

            @Override
            public void onLoading(long total, long progress) {
            }
        });
        // Failures land in result[0] too, so a failure message would make the JSON parse or the
        // 200 check below fail.
        ServerRule.await(() -> result[0] != null);

        NewResponse response = gson.fromJson(result[0], NewResponse.class);
        assertEquals(200, response.getCode());
        // The result image comes back as Base64 PNG text. Decoding it gives the 40x60 size of the
        // uploaded picture.
        byte[] png = Base64.decode(response.getData().getResultImage(), Base64.DEFAULT);
        Bitmap made = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(40, made.getWidth());
        assertEquals(60, made.getHeight());
    }

    @Test
    public void faceCheckFindsOneFaceInAPictureAndNoneInWhatIsNot() throws Exception {
        FeatureResponse face = faceCheck(Files.readAllBytes(picture(30, 30).toPath()));
        assertEquals(200, face.getCode());
        assertEquals(1, face.getData().getResult().getFace_num());
        assertNotNull(face.getData().getResult().getFace_list().get(0).getGender().getType());

        FeatureResponse none = faceCheck("not a picture".getBytes());
        // Bytes that aren't an image are expected to give code 500 with error code 222202, not a
        // face count of zero.
        assertEquals(500, none.getCode());
        assertEquals(222202, none.getData().getErrcode());
    }

    @Test
    public void faceSwapOrderIsPolledToDone() throws Exception {
        File face = picture(50, 50);
        Answer created = call(listener -> ApiService.createVideoOrder("101", face, listener));
        String orderId = gson.fromJson(created.body, CreateFaceResponse.class).getData().getId();

        List<Integer> states = new ArrayList<>();
        FaceOrderResponse.DataBean state;
        do {
            state = gson.fromJson(call(listener -> ApiService.queryOrder(orderId, listener)).body, FaceOrderResponse.class).getData();
            states.add(state.getJobStatusCode());
        } while (state.getJobStatusCode() != 7 && states.size() < 5);

        assertEquals(List.of(1, 3, 7), states);
        // The finished video's URL must point at the test server itself.
        assertTrue(state.getVideoFaceFusionOutput().getVideoUrl().startsWith(server.server.url()));
    }

    @Test
    public void downloadWritesTheTemplateZipWithItsLayout() throws Exception {
        CreateNewDetailBean list = gson.fromJson(call(listener -> ApiService.getBgDetail(1, 1, 20, listener)).body, CreateNewDetailBean.class);
        // The templates folder doesn't exist yet, so success also requires saveDownload to create
        // the missing parent folders.
        File dest = new File(folder.getRoot(), "templates/1.zip");
        List<Integer> progress = new ArrayList<>();
        String[] path = new String[1];
        ApiService.saveDownload(list.getData().getData().get(0).getTemplateFileName(), dest.getPath(), new ApiService.DownloadListener() {
            @Override
            public void onSuccess(String saved) {
                path[0] = saved;
            }

            @Override
            public void onFailure(String msg) {
                path[0] = "failed: " + msg;
            }

            @Override
            public void onLoading(int percent) {
                progress.add(percent);
            }
        });
        ServerRule.await(() -> path[0] != null);

        assertEquals(dest.getPath(), path[0]);
        // The last progress report must be 100.
        assertEquals(100, (int) progress.get(progress.size() - 1));
        try (ZipFile zip = new ZipFile(dest)) {
            assertNotNull(zip.getEntry("template.json"));
            assertNotNull(zip.getEntry("bg.png"));
        }
    }

    @Test
    public void serverErrorReachesOnFailure() throws Exception {
        Answer answer = call(listener -> ApiService.queryOrder("no-such-order", listener));

        assertNull(answer.body);
        // A 404 is expected to arrive through onFailure with the server's message text, leaving
        // body null.
        assertEquals(404, answer.code);
        assertEquals("订单不存在", answer.failure);
    }

    private FeatureResponse faceCheck(byte[] image) throws Exception {
        Map<String, String> params = new HashMap<>();
        // The face check takes the image as Base64 text in the params map, with image_type saying
        // so.
        params.put("image", Base64.encodeToString(image, Base64.DEFAULT));
        params.put("image_type", "BASE64");
        return gson.fromJson(call(listener -> ApiService.getFaceCheck(listener, params)).body, FeatureResponse.class);
    }

    /** A PNG file of w x h in one colour. */
    private File picture(int w, int h) throws Exception {
        // newFile makes a fresh, uniquely named empty file in the temporary folder, so each
        // picture gets its own file.
        File file = folder.newFile();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 80));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Runs the given ApiService call with a new Answer as its listener and waits until either
     * callback has filled it in. The waiting is left to ServerRule.await.
     */
    private static Answer call(Consumer<ApiService.ApiListener> call) throws InterruptedException {
        Answer answer = new Answer();
        call.accept(answer);
        ServerRule.await(() -> answer.body != null || answer.failure != null);
        return answer;
    }

    /**
     * Keeps whatever the last callback reported. code is set by both onSuccess and onFailure, so
     * it holds the status either way.
     */
    private static class Answer implements ApiService.ApiListener {
        String body;
        String failure;
        int code;
        boolean onMainThread;

        @Override
        public void onSuccess(String response, int code) {
            body = response;
            this.code = code;
            // Compares loopers to tell whether this callback runs on the main thread.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onFailure(String message, int code) {
            failure = message;
            this.code = code;
        }

        @Override
        public void onLoading(long total, long current) {
        }
    }
}
