/*
 * Takes an uploaded face picture and, through repeated polls, turns it into a short fading-in
 * video. A POST to video/order decodes the picture, keeps it under a new random id and starts a
 * poll counter for that id. Every other call to that route is a poll: the first answers status 1
 * and the second answers 3. The third builds the clip, removes the kept face and stores the file
 * through server.keep. Later polls only return the same files URL. clip/ builds a clip the same
 * way from a picture in the data folder: it scales the picture to 160 pixels wide with an even
 * height and darkens 24 JPEG frames less each time until frame 12. The frames are then packed into
 * a RIFF AVI with a header list, a frame list and an index.
 */
package appserver;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import static appserver.AppServer.map;
import static java.nio.ByteOrder.LITTLE_ENDIAN;
import static java.nio.charset.StandardCharsets.US_ASCII;

/**
 * Stand-in for the face-swap video service: an order is queued (1) at the first poll, started (3)
 * at the second and done (7) from the third, and its video is a short clip made from the uploaded
 * face picture, fading in. The clips are Motion-JPEG AVI files; clip/<path> makes one from a
 * picture of the data folder (the preview video of a template).
 */
final class FaceVideo {

    private final Map<String, BufferedImage> faces = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> polls = new ConcurrentHashMap<>();

    static void register(AppServer server) {
        FaceVideo video = new FaceVideo();
        server.route("video/order", r -> r.method.equals("POST") ? video.order(r) : video.state(server, r));
        server.route("clip/", r -> clip(ImageIO.read(server.dataFile(r.rest))));
    }

    private Object order(AppServer.Request r) {
        String id = UUID.randomUUID().toString();
        faces.put(id, Images.read(r));
        polls.put(id, new AtomicInteger());
        return map("code", 200, "data", map("id", id));
    }

    private Object state(AppServer server, AppServer.Request r) throws IOException {
        AtomicInteger count = polls.get(r.get("id"));
        if (count == null) {
            throw new AppServer.Failure(404, "订单不存在");
        }
        int poll = count.incrementAndGet();
        if (poll < 3) {
            return map("code", 200, "data", map("jobStatusCode", poll == 1 ? 1 : 3));
        }
        String name = r.get("id") + ".avi";
        String url = poll == 3 ? server.keep(r, name, clip(faces.remove(r.get("id")))) : r.base + "files/" + name;
        return map("code", 200, "data", map("jobStatusCode", 7, "videoFaceFusionOutput", map("videoUrl", url)));
    }

    /** 24 frames at 12 a second, 160 pixels wide, fading in from black. */
    static byte[] clip(BufferedImage image) throws IOException {
        int w = 160, h = Math.max(2, image.getHeight() * w / image.getWidth() / 2 * 2);
        BufferedImage small = Images.scale(image, w, h);
        List<byte[]> frames = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            BufferedImage frame = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = frame.createGraphics();
            g.drawImage(small, 0, 0, null);
            g.setColor(new Color(0, 0, 0, Math.max(0, 255 - i * 255 / 12)));
            g.fillRect(0, 0, w, h);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            ImageIO.write(frame, "jpg", jpeg);
            frames.add(jpeg.toByteArray());
        }
        return avi(frames, w, h, 12);
    }

    /** A RIFF AVI of one Motion-JPEG stream: header list, frame list, index. */
    static byte[] avi(List<byte[]> frames, int w, int h, int fps) {
        int n = frames.size(), movi = 4;
        for (byte[] frame : frames) {
            movi += 8 + frame.length + (frame.length & 1);
        }
        ByteBuffer b = ByteBuffer.allocate(12 + 200 + 8 + movi + 8 + 16 * n).order(LITTLE_ENDIAN);
        fourcc(b, "RIFF").putInt(b.capacity() - 8);
        fourcc(b, "AVI ");
        fourcc(b, "LIST").putInt(192);
        fourcc(b, "hdrl");
        fourcc(b, "avih").putInt(56).putInt(1000000 / fps).putInt(0).putInt(0).putInt(0x10).putInt(n).putInt(0).putInt(1)
                .putInt(0).putInt(w).putInt(h).putInt(0).putInt(0).putInt(0).putInt(0);
        fourcc(b, "LIST").putInt(116);
        fourcc(b, "strl");
        fourcc(b, "strh").putInt(56);
        fourcc(fourcc(b, "vids"), "MJPG").putInt(0).putShort((short) 0).putShort((short) 0).putInt(0).putInt(1).putInt(fps)
                .putInt(0).putInt(n).putInt(0).putInt(-1).putInt(0).putShort((short) 0).putShort((short) 0)
                .putShort((short) w).putShort((short) h);
        fourcc(b, "strf").putInt(40).putInt(40).putInt(w).putInt(h).putShort((short) 1).putShort((short) 24);
        fourcc(b, "MJPG").putInt(w * h * 3).putInt(0).putInt(0).putInt(0).putInt(0);
        fourcc(b, "LIST").putInt(movi);
        fourcc(b, "movi");
        for (byte[] frame : frames) {
            fourcc(b, "00dc").putInt(frame.length).put(frame).put(new byte[frame.length & 1]);
        }
        fourcc(b, "idx1").putInt(16 * n);
        for (int i = 0, offset = 4; i < n; offset += 8 + frames.get(i).length + (frames.get(i).length & 1), i++) {
            fourcc(b, "00dc").putInt(0x10).putInt(offset).putInt(frames.get(i).length);
        }
        return b.array();
    }

    private static ByteBuffer fourcc(ByteBuffer b, String code) {
        return b.put(code.getBytes(US_ASCII));
    }
}
