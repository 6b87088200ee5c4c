/*
 * Shared helpers for the app's screens. They cover sign-in and repeat-tap checks, window flags, a
 * persistent device id and uri-to-path lookup. Builders turn asset JSON and server lists into the
 * option lists of the background, cut-out and ID-photo screens. Most of those builders mark a
 * selection in place on the list they are given and return that same list, so the caller's objects
 * are changed. Asset texts come through readAsset, which throws when an asset is missing rather
 * than returning empty text.
 */
package com.jess.baselibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.baselibrary.bean.BackGroundItemBean;
import com.jess.baselibrary.bean.BeautyBean;
import com.jess.baselibrary.bean.ClothesBean;
import com.jess.baselibrary.bean.CreateDetailBean;
import com.jess.baselibrary.bean.CreateNewDetailBean;
import com.jess.baselibrary.bean.CreateNewTitleBean;
import com.jess.baselibrary.bean.CreateTitleBean;
import com.jess.baselibrary.bean.CutBGItemBean;
import com.jess.baselibrary.bean.MulColorBean;
import com.jess.baselibrary.bean.dao.PhotoSizeModel;
import com.jess.baselibrary.bean.photoid.PhotoSizeItem;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.zw.fykt.picturerepair.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Utils {

    /**
     * Starts at -1000, so the first call is never fast: now minus -1000 is always at least 1000.
     */
    private static long lastClickTime = -1000;

    /** null, an empty text, collection or map. Any other object is not empty. */
    public static boolean isEmpty(Object object) {
        if (object == null) return true;
        if (object instanceof CharSequence) return ((CharSequence) object).length() == 0;
        if (object instanceof Collection) return ((Collection<?>) object).isEmpty();
        if (object instanceof Map) return ((Map<?, ?>) object).isEmpty();
        // Arrays and any other objects, even empty ones, count as not empty.
        return false;
    }

    public static boolean isLogin() {
        // A user counts as signed in when FufeiCommonDataUtil holds a non-empty user id.
        return !isEmpty(FufeiCommonDataUtil.getUserId(ContextUtils.getContext()));
    }

    public static boolean isVip() {
        return FufeiCommonDataUtil.isVip(ContextUtils.getContext());
    }

    /** True when the last call was less than a second ago: the tap is a repeat to ignore. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Every call updates the time, rejected ones included, so taps 0.9 s apart keep being
        // rejected after the first.
        boolean fast = now - lastClickTime < 1000;
        lastClickTime = now;
        return fast;
    }

    /** Keeps the screen out of screenshots and recordings. */
    public static void notScreenShot(Activity activity) {
        // FLAG_SECURE applies to this activity's window only, and it stays set until it is
        // cleared.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    public static void setTranslucentStatus(Activity activity) {
        // Behaves the same as calling the two-argument form with on set to true.
        setTranslucentStatus(activity, true);
    }

    public static void setTranslucentStatus(Activity activity, boolean on) {
        if (on) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** A price for display, e.g. 19.9 gives "19.9" and 30.0 gives "30". */
    public static String format(double value) {
        // The pattern "0.##" keeps at most two decimals and drops trailing zeros, so 19.999 rounds
        // to "20".
        return new DecimalFormat("0.##").format(value);
    }

    /**
     * The device id: made once (from ANDROID_ID) and kept in the preferences where
     * FufeiCommonDeviceUtils.makeDeviceId looks for it first, so both give the same id.
     */
    public static String getDeviceId() {
        Context context = ContextUtils.getContext();
        SharedPreferences sp = context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
        // A stored id is returned as it is, so the id only changes if this preferences file is
        // cleared.
        String id = sp.getString("device_id", null);
        if (id == null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // nameUUIDFromBytes is deterministic, so the same ANDROID_ID always yields the same
            // UUID. Without an ANDROID_ID a random UUID is used, and it is stored and kept from
            // then on.
            id = (androidId == null ? UUID.randomUUID() : UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8))).toString();
            sp.edit().putString("device_id", id).apply();
        }
        return id;
    }

    /** The path of a file: or content: uri, or null when it has none. */
    public static String getRealFilePath(Uri uri) {
        if (uri == null) return null;
        // A uri without a scheme is taken as a plain file path.
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) return uri.getPath();
        String[] projection = {MediaStore.Images.Media.DATA};
        // Try-with-resources closes the cursor and accepts a null cursor; an empty result falls
        // through to null.
        try (Cursor cursor = ContextUtils.getContext().getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return null;
    }

    // ---- background colours (assets color.json, high_color.json, sweet_color.json)

    public static String getColor() {
        // Returns the raw JSON text, which parseJson turns into a bean.
        return readAsset("color.json");
    }

    public static String getHighColor() {
        return readAsset("high_color.json");
    }

    public static String getSweetColor() {
        return readAsset("sweet_color.json");
    }

    public static MulColorBean parseJson(String json) {
        // On malformed text Gson throws JsonSyntaxException, and nothing here catches it.
        return new Gson().fromJson(json, MulColorBean.class);
    }

    /** The colours numbered by their position, the one at select checked. */
    public static List<BackGroundItemBean> getItemList(List<BackGroundItemBean> colors, int select, Context context) {
        // Each colour's code becomes its index. A select outside 0 to size-1, such as -1, leaves
        // every colour unchecked.
        for (int i = 0; i < colors.size(); i++) {
            colors.get(i).setCode(i);
            colors.get(i).setCheck(i == select);
        }
        return colors;
    }

    /** A radio button per colour, filled with it; its id is the colour's position. */
    public static List<RadioButton> getButton(MulColorBean bean, Context context) {
        List<RadioButton> buttons = new ArrayList<>();
        // Button ids run from 0 to n-1, so a checked id maps straight back to the colour at that
        // index.
        for (int i = 0; i < bean.size(); i++) {
            RadioButton button = new RadioButton(context);
            button.setId(i);
            // Removing the radio circle leaves the gradient background as the button's whole look,
            // running from getStart_color at the top to getEnc_color at the bottom.
            button.setButtonDrawable(null);
            button.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{bean.get(i).getStart_color(), bean.get(i).getEnc_color()}));
            buttons.add(button);
        }
        return buttons;
    }

    // ---- cut-out backgrounds (asset cut_color.json: the placeholder 135, the album 134, colours)

    public static String getCutColor() {
        // Returns the raw JSON text, which parseCutJson turns into a list.
        return readAsset("cut_color.json");
    }

    public static List<CutBGItemBean> parseCutJson(String json) {
        // The TypeToken keeps the generic list type for Gson, which throws on malformed text.
        return new Gson().fromJson(json, new TypeToken<List<CutBGItemBean>>() {
        }.getType());
    }

    public static List<CutBGItemBean> getCutItemList(List<CutBGItemBean> list, int select, Context context) {
        // Only the check flag changes here; the order and the other fields stay as parsed.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setCheck(i == select);
        }
        return list;
    }

    /** The built-in templates tab: "no background" (-999) and "pick a photo" (-99). */
    public static List<CreateNewDetailBean.DataBeanX.DataBean> getNewCustom() {
        List<CreateNewDetailBean.DataBeanX.DataBean> list = new ArrayList<>();
        // The order sets the caller's positions: -999 sits at index 0 and -99 at index 1.
        for (int id : new int[]{-999, -99}) {
            CreateNewDetailBean.DataBeanX.DataBean bean = new CreateNewDetailBean.DataBeanX.DataBean();
            bean.setId(id);
            list.add(bean);
        }
        return list;
    }

    /** The server's template categories and, after them, the built-in (-123) and colour (-124) tabs. */
    public static List<CreateNewTitleBean.DataBean> getCutNewBg(List<CreateNewTitleBean.DataBean> titles) {
        // titles is copied, so the caller's list is left unchanged, and titles must not be null.
        List<CreateNewTitleBean.DataBean> list = new ArrayList<>(titles);
        String[] names = {"自定义", "纯色"};
        for (int i = 0; i < names.length; i++) {
            CreateNewTitleBean.DataBean tab = new CreateNewTitleBean.DataBean();
            // The first added tab gets -123 for "自定义", then -124 for "纯色".
            tab.setType(-123 - i);
            tab.setName(names[i]);
            list.add(tab);
        }
        return list;
    }

    /** Marks the template with the chosen id as selected, and no other. */
    public static List<CreateNewDetailBean.DataBeanX.DataBean> getNewBgDetail(List<CreateNewDetailBean.DataBeanX.DataBean> list, int chooseId) {
        for (CreateNewDetailBean.DataBeanX.DataBean bean : list) {
            // Matching is by id, so every entry with a repeated id is selected, and an id that is
            // not present clears every selection.
            bean.setSelect(bean.getId() == chooseId);
        }
        return list;
    }

    /** The server's background categories and, after them, favourites (-123) and colours (-124). */
    public static List<CreateTitleBean> getCutBg(List<CreateTitleBean> titles) {
        // Copies titles the same way getCutNewBg does, but here the marker goes in the id rather
        // than the type.
        List<CreateTitleBean> list = new ArrayList<>(titles);
        String[] names = {"收藏", "纯色"};
        for (int i = 0; i < names.length; i++) {
            CreateTitleBean tab = new CreateTitleBean();
            tab.setId(-123 - i);
            tab.setName(names[i]);
            list.add(tab);
        }
        return list;
    }

    /** Marks the background with the chosen id as selected, and no other. */
    public static List<CreateDetailBean.DataBean> getBgDetail(List<CreateDetailBean.DataBean> list, int chooseId) {
        // Follows the same rule as getNewBgDetail: every matching id is selected, and a missing id
        // clears them all.
        for (CreateDetailBean.DataBean bean : list) {
            bean.setSelect(bean.getId() == chooseId);
        }
        return list;
    }

    /** The "pick from the gallery" entry (-99), then the given backgrounds if any. */
    public static List<CreateDetailBean.DataBean> getCustom(List<CreateDetailBean.DataBean> backgrounds) {
        List<CreateDetailBean.DataBean> list = new ArrayList<>();
        CreateDetailBean.DataBean gallery = new CreateDetailBean.DataBean();
        // The gallery entry always sits at index 0, so the given backgrounds start at index 1, and
        // a null list yields just this entry.
        gallery.setId(-99);
        list.add(gallery);
        if (backgrounds != null) {
            list.addAll(backgrounds);
        }
        return list;
    }

    // ---- ID photo: beauty, clothes, sizes

    public static List<BeautyBean> getBeautyList() {
        String[] names = {"大眼", "嘴巴", "美白", "磨皮", "亮眼", "瘦脸"};
        List<BeautyBean> list = new ArrayList<>();
        // Ids follow the order of the names, from 0 for "大眼" to 5 for "瘦脸".
        for (int i = 0; i < names.length; i++) {
            list.add(new BeautyBean(i, names[i]));
        }
        return list;
    }

    /** The clothes of a category: 0 women, 1 men, 2 children. */
    public static List<ClothesBean> getClothesList(int category) {
        String[] kinds = {"woman", "man", "child"};
        int[][] pictures = {
                {R.mipmap.clothes_woman_1, R.mipmap.clothes_woman_2},
                {R.mipmap.clothes_man_1, R.mipmap.clothes_man_2},
                {R.mipmap.clothes_child_1, R.mipmap.clothes_child_2}};
        List<ClothesBean> list = new ArrayList<>();
        // A category outside 0 to 2 throws ArrayIndexOutOfBoundsException. Category 1 gives
        // "man_1" and "man_2" with their pictures.
        for (int i = 0; i < pictures[category].length; i++) {
            list.add(new ClothesBean(kinds[category] + "_" + (i + 1), pictures[category][i]));
        }
        return list;
    }

    /** The size category tabs, numbered by position. */
    public static List<PhotoSizeItem> getPhotoSizeType(Context context) {
        // The names come from a string array resource, so their order and count follow the
        // resources.
        String[] names = context.getResources().getStringArray(R.array.photo_size_type);
        List<PhotoSizeItem> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            list.add(new PhotoSizeItem(i, names[i]));
        }
        // The first tab starts selected, and an empty array makes this line throw
        // IndexOutOfBoundsException.
        list.get(0).setSelect(true);
        return list;
    }

    /** The sizes listed under a category. */
    public static List<PhotoSizeModel.ItemsBean> parseList(List<PhotoSizeModel.ItemsBean> all, int category) {
        List<PhotoSizeModel.ItemsBean> list = new ArrayList<>();
        for (PhotoSizeModel.ItemsBean bean : all) {
            // The filter keeps the order of all, and an unknown category gives an empty list.
            if (bean.getCategory() == category) {
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Whitening: adds brightness to every colour channel. first is true on the screen's first
     * call; the result does not depend on it.
     */
    public static Bitmap doBrightness(Bitmap bitmap, int brightness, boolean first) {
        // The source is never changed, because each call allocates a new ARGB_8888 bitmap of the
        // same size.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // The fifth column adds brightness on the 0 to 255 scale, clamped, and leaves alpha
        // untouched. For example, brightness 20 turns (100, 150, 250) into (120, 170, 255), and a
        // negative value darkens.
        ColorMatrix matrix = new ColorMatrix(new float[]{
                1, 0, 0, 0, brightness,
                0, 1, 0, 0, brightness,
                0, 0, 1, 0, brightness,
                0, 0, 0, 1, 0});
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    /** The text of the asset name (UTF-8); a missing asset is a fault of the build and throws. */
    public static String readAsset(String name) {
        try (InputStream in = ContextUtils.getContext().getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads in 4 KB chunks until the end of the stream, so an asset of any size is read
            // whole.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding once at the end avoids splitting a multi-byte UTF-8 character across buffer
            // boundaries.
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException("asset " + name, e);
        }
    }
}
