/*
 * Serves category, item, favourite, price and feedback lists built from the server's data folder.
 * The constructor loads catalog.properties once, so titles and prices change only on restart.
 * Favourites per client, the free-use counter and feedback are held only in memory. Item lists
 * come from listing folders and sorting files by their leading number N, which gives the id
 * category * 100 + N. Each file's URL is the request base plus "data/" and its path relative to
 * the data folder. page cuts 1-based pages from these lists, and a size of 0 or less returns the
 * whole list.
 */
package appserver;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import static appserver.AppServer.map;

/**
 * The lists of the stand-in server, read from its data folder: bg/, template/ and video/ hold one
 * folder per category (named by its id, its title in catalog.properties) with its pictures; a
 * template is N.zip (its layers and template.json, the layout: [{"photoName", "x", "y"}], the
 * background first) with N.png, its picture at the template's design size. An item's id is
 * category id * 100 + N. Also the client's favourite backgrounds, the privacy text, the prices,
 * the count of free uses taken and the feedback sent. sky/ and hair/female, hair/male hold the
 * skies and hair styles (N.png) of the sky and hair screens.
 */
final class Lists {

    private final AppServer server;
    private final Properties catalog = new Properties();
    private final Map<String, Set<Integer>> favourites = new ConcurrentHashMap<>();
    private final AtomicInteger freeUses = new AtomicInteger();
    private final List<Object> feedback = new CopyOnWriteArrayList<>();

    private Lists(AppServer server) throws IOException {
        this.server = server;
        try (Reader reader = Files.newBufferedReader(new File(server.data, "catalog.properties").toPath())) {
            catalog.load(reader);
        }
    }

    static void register(AppServer server) throws IOException {
        Lists lists = new Lists(server);
        // old background API: a bare array of categories, then the backgrounds of one
        server.route("bg/categories", r -> lists.categories("bg", "id"));
        server.route("bg/list", r -> map("code", 200, "data",
                lists.page(lists.backgrounds(r, r.getInt("id", 0)), r.getInt("page", 1), r.getInt("num", 0))));
        server.route("template/categories", r -> map("code", 200, "data", lists.categories("template", "type")));
        server.route("template/list", r -> map("code", 200, "data", map("data",
                lists.page(lists.templates(r, r.getInt("type", 0)), r.getInt("page", 1), r.getInt("limit", 0)))));
        server.route("video/list", r -> map("code", 200, "msg", "ok", "data",
                lists.page(lists.videos(r, r.getInt("type", 0)), r.getInt("currentPage", 1), r.getInt("pageSize", 0))));
        server.route("sky/list", r -> map("code", 200, "data", lists.icons(r, "sky")));
        server.route("hair/list", r -> map("code", 200, "data", lists.icons(r, "hair/" + r.get("sex"))));
        server.route("collect/list", r -> map("code", 200, "data", lists.favourites(r)));
        server.route("collect", r -> lists.collect(r));
        server.route("privacy", r -> map("code", 200, "data", map("privacy_policy",
                Files.readString(server.dataFile("privacy.txt").toPath()))));
        server.route("feedback", r -> lists.feedback(r));
        server.route("price", r -> map("code", 200, "data", lists.prices()));
        server.route("free/update", r -> map("code", 200, "num", lists.freeUses.addAndGet(r.getInt("num", 1))));
    }

    /** Keeps a user's question; an empty one is refused. */
    private Map<String, Object> feedback(AppServer.Request r) {
        if (r.get("question").trim().isEmpty()) {
            throw new AppServer.Failure(400, "empty question");
        }
        feedback.add(map("question", r.get("question"), "phone", r.get("phone"), "clientId", r.get("clientId")));
        return map("code", 200, "msg", "ok");
    }

    /** Each category folder of kind as {idName: id, name, num: how many items, is_default: 1 for the first}. */
    private List<Object> categories(String kind, String idName) {
        List<Object> list = new ArrayList<>();
        for (File folder : sorted(new File(server.data, kind).listFiles(File::isDirectory))) {
            int id = Integer.parseInt(folder.getName());
            list.add(map(idName, id, "name", catalog.getProperty(kind + "." + id),
                    "num", items(kind, id, kind.equals("template") ? ".zip" : ".png").length, "is_default", list.isEmpty() ? 1 : 0));
        }
        return list;
    }

    private List<Object> backgrounds(AppServer.Request r, int category) {
        List<Object> list = new ArrayList<>();
        for (File file : items("bg", category, ".png")) {
            list.add(map("id", id(category, file), "bg_file", url(r, file)));
        }
        return list;
    }

    private List<Object> templates(AppServer.Request r, int type) throws IOException {
        List<Object> list = new ArrayList<>();
        for (File zip : items("template", type, ".zip")) {
            File picture = new File(zip.getPath().replace(".zip", ".png"));
            BufferedImage image = ImageIO.read(picture);
            list.add(map("id", id(type, zip), "templatepic", url(r, picture), "templateFileName", url(r, zip),
                    "width", image.getWidth(), "height", image.getHeight()));
        }
        return list;
    }

    /** video is a clip made from the cover (FaceVideo). */
    private List<Object> videos(AppServer.Request r, int type) {
        List<Object> list = new ArrayList<>();
        for (File cover : items("video", type, ".png")) {
            list.add(map("id", id(type, cover), "cover", url(r, cover), "video", url(r, cover).replace("/data/", "/clip/")));
        }
        return list;
    }

    /** The pictures N.png of the data folder's folder as {id: N, icon: its URL}. */
    private List<Object> icons(AppServer.Request r, String folder) {
        List<Object> list = new ArrayList<>();
        for (File file : files(folder, ".png")) {
            list.add(map("id", id(0, file), "icon", url(r, file)));
        }
        return list;
    }

    /** type 0 removes recordId from the client's favourites, any other adds it. */
    private Object collect(AppServer.Request r) {
        Set<Integer> set = favourites.computeIfAbsent(r.get("clientId"), id -> ConcurrentHashMap.newKeySet());
        int record = Integer.parseInt(r.get("recordId"));
        if (r.getInt("type", 1) == 0) {
            set.remove(record);
        } else {
            set.add(record);
        }
        return map("code", 200, "msg", "ok");
    }

    private List<Object> favourites(AppServer.Request r) {
        Set<Integer> set = favourites.getOrDefault(r.get("clientId"), Set.of());
        List<Object> list = new ArrayList<>();
        for (File folder : sorted(new File(server.data, "bg").listFiles(File::isDirectory))) {
            for (Object background : backgrounds(r, Integer.parseInt(folder.getName()))) {
                if (set.contains(((Map<?, ?>) background).get("id"))) {
                    list.add(background);
                }
            }
        }
        return list;
    }

    private List<Object> prices() {
        List<Object> list = new ArrayList<>();
        for (String key : new TreeSet<>(catalog.stringPropertyNames())) {
            if (key.startsWith("price.")) {
                list.add(map("name", key.substring(6), "price", catalog.getProperty(key)));
            }
        }
        return list;
    }

    /** Page page (from 1) of size items; size 0 gives them all. */
    private static List<Object> page(List<Object> list, int page, int size) {
        if (size <= 0) {
            return list;
        }
        int from = Math.min(list.size(), (page - 1) * size);
        return list.subList(from, Math.min(list.size(), from + size));
    }

    private File[] items(String kind, int category, String suffix) {
        return files(kind + "/" + category, suffix);
    }

    /** The files of the data folder's folder whose names end in suffix, by their number N. */
    private File[] files(String folder, String suffix) {
        File[] files = new File(server.data, folder).listFiles((dir, name) -> name.endsWith(suffix));
        return sorted(files == null ? new File[0] : files);
    }

    private static File[] sorted(File[] files) {
        Arrays.sort(files, Comparator.comparingInt(file -> Integer.parseInt(file.getName().replaceAll("\\..*", ""))));
        return files;
    }

    private static int id(int category, File file) {
        return category * 100 + Integer.parseInt(file.getName().replaceAll("\\..*", ""));
    }

    private String url(AppServer.Request r, File file) {
        return r.base + "data/" + server.data.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/');
    }
}
