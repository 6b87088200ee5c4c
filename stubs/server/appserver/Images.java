/*
 * Maps the image routes to per-pixel image operations and returns each result as Base64 PNG, or
 * stores it through server.keep for the ID photo. read decodes the upload and fails with 400 when
 * it cannot. Most operations go through each, which copies the picture into ARGB and applies one
 * pixel function, and through channels, which applies a function to red, green and blue, clamped
 * to 0-255. cutOut takes the per-channel median of the border pixels as the background and makes
 * every pixel whose summed channel difference from it is under 60 transparent. erase averages the
 * unmasked four neighbours into masked pixels, pass after pass, until a pass changes nothing.
 * replaceSky floods from the top row: it starts within 60 of that row's mean colour, then takes in
 * each neighbour within 30 of the pixel that reached it.
 */
package appserver;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.UUID;
import java.util.function.DoubleUnaryOperator;
import java.util.function.IntUnaryOperator;

import static appserver.AppServer.map;

/**
 * The image calls of the stand-in server. Those that need an AI model which no served package has
 * (face check, person and object cut-out, ID-photo clothes, sex, age, cartoon, style, repair, sky) are
 * stand-ins: each computes a plain result from the uploaded image, as its comment says. Erase and
 * the dehaze, colour, contrast and stretch repairs are simple real image operations.
 */
final class Images {

    static void register(AppServer server) {
        server.route("face/detect", Images::faceCheck);
        server.route("matting/person", r -> map("code", 200, "data",
                map("rgba_base64", base64(cutOut(read(r, "image_base64", "imageBase64"))))));
        server.route("matting/thing", r -> map("code", 200, "msg", "ok", "data",
                map("imageBase64", base64(cutOut(read(r, "imageBase64"))))));
        server.route("idphoto/clothes", r -> clothes(server, r));
        // stand-in for the sex change: a warm tint for sexType 1, a cool one otherwise
        server.route("sex/change", r -> made(tint(read(r), r.getInt("sexType", 0) == 1 ? 0xFF8FB3 : 0x6A9CFF, 0.3)));
        server.route("age/change", r -> made(age(read(r), r.getInt("age", 40))));
        // stand-in for the cartoon styles and avatar: fewer colours
        server.route("cartoon/style", r -> made(posterize(read(r), 3 + r.getInt("styleCode", 0) % 4)));
        server.route("cartoon/avatar", r -> map("code", 200, "msg", "ok", "data",
                map("imageBase64", base64(posterize(read(r, "imageBase64"), 3 + r.getInt("cartoonType", 0) % 4)))));
        server.route("erase", r -> map("code", 200, "data", map("imageBase64",
                base64(erase(read(r), decode(Base64.getMimeDecoder().decode(r.get("mask"))))))));
        server.route("sky/change", r -> made(replaceSky(read(r), r.fields.containsKey("sky")
                ? decode(Base64.getMimeDecoder().decode(r.get("sky")))
                : ImageIO.read(server.dataFile("sky/" + r.get("skyId") + ".png")))));
        server.route("enhance", r -> map("code", 200, "msg", "ok", "data",
                map("image", base64(enhance(read(r, "image"), r.getInt("type", 0), r.fields.get("option"))))));
    }

    /**
     * Stand-in for face detection: one face for any picture that decodes, "female" when the
     * picture is more red than blue; else the no-face answer (code 500, errcode 222202).
     */
    private static Object faceCheck(AppServer.Request r) {
        BufferedImage image = decode(r.image("image"));
        if (image == null) {
            return map("code", 500, "msg", "pic not has face",
                    "data", map("errcode", 222202, "errmsg", "pic not has face", "result", null));
        }
        long redOverBlue = 0;
        for (int p : pixels(image)) {
            redOverBlue += (p >> 16 & 255) - (p & 255);
        }
        return map("code", 200, "msg", "SUCCESS", "data", map("errcode", 0, "errmsg", "SUCCESS", "result",
                map("face_num", 1, "face_list", List.of(map("gender", map("type", redOverBlue > 0 ? "female" : "male"))))));
    }

    /**
     * Stand-in for matting: the background is the colour most of the border shows (its median per
     * channel, so a subject touching an edge does not shift it); pixels near it turn transparent.
     */
    static BufferedImage cutOut(BufferedImage image) {
        int w = image.getWidth(), h = image.getHeight(), n = 0;
        int[][] border = new int[3][2 * (w + h)];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (x == 0 || y == 0 || x == w - 1 || y == h - 1) {
                    int p = image.getRGB(x, y);
                    border[0][n] = p >> 16 & 255;
                    border[1][n] = p >> 8 & 255;
                    border[2][n] = p & 255;
                    n++;
                }
            }
        }
        int[] bg = new int[3];
        for (int c = 0; c < 3; c++) {
            Arrays.sort(border[c], 0, n);
            bg[c] = border[c][n / 2];
        }
        return each(image, p -> Math.abs((p >> 16 & 255) - bg[0]) + Math.abs((p >> 8 & 255) - bg[1])
                + Math.abs((p & 255) - bg[2]) < 60 ? p & 0xFFFFFF : p);
    }

    /**
     * Stand-in for the clothes: the person taken out of the photo (as matting/person does) and
     * fitted on bgColor at pxWidth x pxHeight, its lower quarter painted in a colour of the dress
     * when one is given; the print sheet tiles it at dpi.
     */
    private static Object clothes(AppServer server, AppServer.Request r) {
        BufferedImage person = cutOut(read(r, "base64"));
        String dress = r.fields.getOrDefault("dress", "");
        for (int y = person.getHeight() * 3 / 4; y < person.getHeight() && !dress.isEmpty(); y++) {
            for (int x = 0; x < person.getWidth(); x++) {
                if (person.getRGB(x, y) >>> 24 > 0) {
                    person.setRGB(x, y, 0xFF000000 | dress.hashCode());
                }
            }
        }
        int w = Integer.parseInt(r.get("pxWidth")), h = Integer.parseInt(r.get("pxHeight"));
        double scale = Math.min((double) w / person.getWidth(), (double) h / person.getHeight());
        int pw = (int) (person.getWidth() * scale), ph = (int) (person.getHeight() * scale);
        BufferedImage photo = canvas(w, h, color(r.get("bgColor")));
        photo.createGraphics().drawImage(person, (w - pw) / 2, h - ph, pw, ph, null);

        int dpi = r.getInt("dpi", 300), gap = dpi / 25;
        BufferedImage sheet = canvas(Integer.parseInt(r.get("printMmWidth")) * dpi * 10 / 254,
                Integer.parseInt(r.get("printMmHeight")) * dpi * 10 / 254, color(r.get("printBgColor")));
        for (int y = gap; y + h <= sheet.getHeight(); y += h + gap) {
            for (int x = gap; x + w <= sheet.getWidth(); x += w + gap) {
                sheet.createGraphics().drawImage(photo, x, y, null);
            }
        }
        String name = UUID.randomUUID().toString();
        return map("code", 200, "data", map("idPhotoImage", server.keep(r, name + ".png", png(photo)),
                "printLayoutImage", server.keep(r, name + "-print.png", png(sheet))));
    }

    /** Stand-in for ageing: greyer the older, from age 10 to 80. */
    static BufferedImage age(BufferedImage image, int age) {
        double amount = Math.max(0, Math.min(1, (age - 10) / 70.0)) * 0.8;
        return each(image, p -> {
            int grey = luma(p);
            return channels(p, c -> c + (grey - c) * amount);
        });
    }

    /** 158: stand-in for a style (fewer colours, tinted by the option); 159-162: the repairs; other types: stand-in for repair (sharpen). */
    static BufferedImage enhance(BufferedImage image, int type, String option) {
        switch (type) {
            case 158:
                return tint(posterize(image, 4), String.valueOf(option).hashCode() & 0xFFFFFF, 0.3);
            case 159:
                return dehaze(image);
            case 160:
                return stretch(image);
            case 161:
                return each(image, p -> {
                    float[] hsb = Color.RGBtoHSB(p >> 16 & 255, p >> 8 & 255, p & 255, null);
                    return p & 0xFF000000 | Color.HSBtoRGB(hsb[0], Math.min(1, hsb[1] * 1.4f), hsb[2]) & 0xFFFFFF;
                });
            case 162:
                return contrast(image);
            default:
                float[] sharpen = {0, -1, 0, -1, 5, -1, 0, -1, 0};
                return new ConvolveOp(new Kernel(3, 3, sharpen), ConvolveOp.EDGE_NO_OP, null).filter(argb(image), null);
        }
    }

    /** Dark channel prior, per pixel: the haze is the brightest dark channel, taken off by the transmission 1 - 0.9 dark / haze. */
    static BufferedImage dehaze(BufferedImage image) {
        int haze = 1;
        for (int p : pixels(image)) {
            haze = Math.max(haze, dark(p));
        }
        int airlight = haze;
        return each(image, p -> {
            double transmission = Math.max(0.1, 1 - 0.9 * dark(p) / airlight);
            return channels(p, c -> (c - airlight) / transmission + airlight);
        });
    }

    /** Stretches the brightness range of the picture to the full 0-255. */
    static BufferedImage contrast(BufferedImage image) {
        int low = 255, high = 0;
        for (int p : pixels(image)) {
            low = Math.min(low, luma(p));
            high = Math.max(high, luma(p));
        }
        int min = low, range = Math.max(1, high - low);
        return each(image, p -> channels(p, c -> (c - min) * 255.0 / range));
    }

    /** Gives an over-stretched picture the nearest common shape (1:1, 4:3, 3:2, 16:9 or upright), keeping its width. */
    static BufferedImage stretch(BufferedImage image) {
        double ratio = (double) image.getWidth() / image.getHeight(), best = 1;
        for (double shape : new double[]{4 / 3.0, 3 / 2.0, 16 / 9.0, 3 / 4.0, 2 / 3.0, 9 / 16.0}) {
            if (Math.abs(Math.log(shape / ratio)) < Math.abs(Math.log(best / ratio))) {
                best = shape;
            }
        }
        return scale(image, image.getWidth(), (int) Math.round(image.getWidth() / best));
    }

    /**
     * Fills the pixels that the mask paints (opaque, not black; the mask is scaled to the picture)
     * from their unpainted neighbours, ring by ring inwards.
     */
    static BufferedImage erase(BufferedImage image, BufferedImage mask) {
        BufferedImage out = argb(image);
        int w = out.getWidth(), h = out.getHeight();
        boolean[] hole = new boolean[w * h];
        for (int i = 0; i < hole.length; i++) {
            int m = mask.getRGB(i % w * mask.getWidth() / w, i / w * mask.getHeight() / h);
            hole[i] = m >>> 24 >= 128 && (m >> 16 & 255) + (m >> 8 & 255) + (m & 255) > 48;
        }
        for (boolean changed = true; changed; ) {
            changed = false;
            boolean[] next = hole.clone();
            for (int i = 0; i < hole.length; i++) {
                if (!hole[i]) {
                    continue;
                }
                int x = i % w, y = i / w, n = 0;
                long[] sum = new long[4];
                for (int[] d : new int[][]{{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
                    int nx = x + d[0], ny = y + d[1];
                    if (nx >= 0 && ny >= 0 && nx < w && ny < h && !hole[ny * w + nx]) {
                        int p = out.getRGB(nx, ny);
                        for (int c = 0; c < 4; c++) {
                            sum[c] += p >>> (8 * c) & 255;
                        }
                        n++;
                    }
                }
                if (n > 0) {
                    int p = 0;
                    for (int c = 0; c < 4; c++) {
                        p |= (int) (sum[c] / n) << (8 * c);
                    }
                    out.setRGB(x, y, p);
                    next[i] = false;
                    changed = true;
                }
            }
            hole = next;
        }
        return out;
    }

    /**
     * Stand-in for sky segmentation: the sky is the part that joins the top edge, starting from the
     * top-row pixels in about that row's mean colour and taking in each neighbour near the pixel it
     * is reached from, so it follows the sky's shading down to the hard edge of the land; it is
     * painted with the new sky, scaled to the picture.
     */
    static BufferedImage replaceSky(BufferedImage image, BufferedImage sky) {
        BufferedImage out = argb(image), scaled = scale(sky, image.getWidth(), image.getHeight());
        int w = out.getWidth(), h = out.getHeight();
        long[] sum = new long[3];
        for (int x = 0; x < w; x++) {
            for (int c = 0; c < 3; c++) {
                sum[c] += image.getRGB(x, 0) >> (16 - 8 * c) & 255;
            }
        }
        int mean = (int) (sum[0] / w << 16 | sum[1] / w << 8 | sum[2] / w);
        boolean[] seen = new boolean[w * h];
        // each step: the pixel, the colour it is compared with, and how far from it it may be
        ArrayDeque<int[]> next = new ArrayDeque<>();
        for (int x = 0; x < w; x++) {
            next.add(new int[]{x, mean, 60});
        }
        while (!next.isEmpty()) {
            int[] step = next.poll();
            int i = step[0], x = i % w, y = i / w, p = image.getRGB(x, y), far = 0;
            if (seen[i]) {
                continue;
            }
            for (int c = 0; c < 3; c++) {
                far += Math.abs((p >> (16 - 8 * c) & 255) - (step[1] >> (16 - 8 * c) & 255));
            }
            if (far >= step[2]) {
                continue;
            }
            seen[i] = true;
            out.setRGB(x, y, scaled.getRGB(x, y));
            for (int[] d : new int[][]{{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
                if (x + d[0] >= 0 && y + d[1] >= 0 && x + d[0] < w && y + d[1] < h) {
                    next.add(new int[]{(y + d[1]) * w + x + d[0], p, 30});
                }
            }
        }
        return out;
    }

    static BufferedImage tint(BufferedImage image, int rgb, double amount) {
        return each(image, p -> {
            int out = p & 0xFF000000;
            for (int shift = 16; shift >= 0; shift -= 8) {
                int c = p >> shift & 255;
                out |= (int) Math.round(c + ((rgb >> shift & 255) - c) * amount) << shift;
            }
            return out;
        });
    }

    static BufferedImage posterize(BufferedImage image, int levels) {
        return each(image, p -> channels(p, c -> Math.round(c * (levels - 1) / 255.0) * 255.0 / (levels - 1)));
    }

    /** The uploaded picture (file "image", else the first Base64 field of names); 400 when it does not decode. */
    static BufferedImage read(AppServer.Request r, String... names) {
        BufferedImage image = decode(r.image(names));
        if (image == null) {
            throw new AppServer.Failure(400, "图片无法识别");
        }
        return image;
    }

    static BufferedImage decode(byte[] bytes) {
        try {
            return ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            return null;
        }
    }

    static byte[] png(BufferedImage image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static String base64(BufferedImage image) {
        return Base64.getEncoder().encodeToString(png(image));
    }

    /** The answer of the sex, age and cartoon-style uploads. */
    private static Object made(BufferedImage image) {
        return map("code", 200, "msg", "ok", "data", map("resultImage", base64(image)));
    }

    static BufferedImage argb(BufferedImage image) {
        return each(image, p -> p);
    }

    static BufferedImage scale(BufferedImage image, int w, int h) {
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, w, h, null);
        return out;
    }

    private static BufferedImage canvas(int w, int h, int argb) {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                image.setRGB(x, y, argb);
            }
        }
        return image;
    }

    /** hex RRGGBB (opaque) or AARRGGBB. */
    private static int color(String hex) {
        return hex.length() == 6 ? 0xFF000000 | Integer.parseInt(hex, 16) : (int) Long.parseLong(hex, 16);
    }

    private static BufferedImage each(BufferedImage image, IntUnaryOperator op) {
        BufferedImage out = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                out.setRGB(x, y, op.applyAsInt(image.getRGB(x, y)));
            }
        }
        return out;
    }

    /** f on red, green and blue in that order, clamped to 0-255; alpha kept. */
    private static int channels(int p, DoubleUnaryOperator f) {
        int out = p & 0xFF000000;
        for (int shift = 16; shift >= 0; shift -= 8) {
            out |= (int) Math.max(0, Math.min(255, Math.round(f.applyAsDouble(p >> shift & 255)))) << shift;
        }
        return out;
    }

    private static int[] pixels(BufferedImage image) {
        return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
    }

    private static int luma(int p) {
        return ((p >> 16 & 255) * 299 + (p >> 8 & 255) * 587 + (p & 255) * 114) / 1000;
    }

    private static int dark(int p) {
        return Math.min(p >> 16 & 255, Math.min(p >> 8 & 255, p & 255));
    }
}
