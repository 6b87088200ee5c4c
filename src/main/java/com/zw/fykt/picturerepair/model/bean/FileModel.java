/*
 * Describes a list section (type, message, size, expanded flag, items) and groups FileItemBean
 * lists into sections for SectionedExpandableLayoutHelper. getTimeData keys items by the day
 * string from DateUtils.changeToTime, sorted with the largest key first, and getLocationData keys
 * them by address. setDataTime and setDataLocation then hand each group to the helper. The maps
 * are declared with List<FileModel> values but actually hold FileItemBean lists, so the setters
 * cast them back.
 */
package com.zw.fykt.picturerepair.model.bean;

import com.jess.baselibrary.bean.FileItemBean;
import com.jess.baselibrary.utils.Utils;
import com.zw.fykt.picturerepair.util.DateUtils;
import com.zw.fykt.picturerepair.viewHolder.SectionedExpandableLayoutHelper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FileModel {
    public FileModel(int type, String message) {
        this.type = type;
        this.message = message;
        // Every section built by this constructor starts expanded, matching the field's initial
        // value.
        this.isExpanded = true;
    }

    public boolean isHasNextMore() {
        return isHasNextMore;
    }

    public void setHasNextMore(boolean hasNextMore) {
        isHasNextMore = hasNextMore;
    }

    private int type;
    private int size;
    private String message;
    public boolean isExpanded=true;
    public List<FileItemBean> data;
    public boolean isHasNextMore;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static final int ITEM = 0;
    public static final int SECTION = 1;
    public static final int ITEMS = 2;

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public List<FileItemBean> getData() {
        return data;
    }

    public void setData(List<FileItemBean> data) {
        this.data = data;
    }

    /**
     * getTimeData groups items by their day string and keeps input order inside each day. An empty
     * list gives an empty map, and a null list throws at data.size().
     */
    @SuppressWarnings("unchecked")
    public static Map<String, List<FileModel>> getTimeData(List<FileItemBean> data) {
        //创建一个按Key降序排列的TreeMap
        Map<String, List<FileItemBean>> timestamplist = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                // Swapping o1 and o2 reverses natural String order, e.g. keys b, a, c iterate as
                // c, b, a; equal strings compare 0 and share one entry.
                return o2.compareTo(o1);
            }
        });
        for (int i = 0; i < data.size(); i++) {
            String day = DateUtils.changeToTime(data.get(i).getDate());
            // An existing day gets the item appended; the put stores the same list again and
            // changes nothing. A new day starts a one-element list.
            if (timestamplist.containsKey(day)) {
                List<FileItemBean> lastList = timestamplist.get(day);
                lastList.add(data.get(i));
                timestamplist.put(day, lastList);
            } else {
                List<FileItemBean> newList = new ArrayList<>();
                newList.add(data.get(i));
                timestamplist.put(day, newList);
            }
        }
        // 值里实际存的是FileItemBean
        return (Map) timestamplist;
    }

    /**
     * Adds one section per entry in the map's iteration order, so a getTimeData map yields days
     * largest key first. A null map does nothing, and unlike setDataLocation the helper is not
     * cleared first.
     */
    @SuppressWarnings("unchecked")
    public static void setDataTime(SectionedExpandableLayoutHelper sectionedExpandableLayoutHelper, Map<String, List<FileModel>> timestamplist) {
        if (timestamplist == null) return;
        for (Map.Entry<String, List<FileModel>> item : timestamplist.entrySet()) {
            // Raw cast back to the FileItemBean list the grouping methods actually stored.
            List<FileItemBean> itemList = (List) item.getValue();
            sectionedExpandableLayoutHelper.addSection(item.getKey(), itemList);
        }
    }

    /**
     * Returns without touching the helper when Utils.isEmpty holds for the map. Otherwise it
     * clears the helper and adds each entry with addSections. A getLocationData map is a HashMap,
     * so section order is unspecified.
     */
    @SuppressWarnings("unchecked")
    public static void setDataLocation(SectionedExpandableLayoutHelper sectionedExpandableLayoutHelper, Map<String, List<FileModel>> timestamplist) {
        if (Utils.isEmpty(timestamplist)) {
            return;
        }
        sectionedExpandableLayoutHelper.clear();
        for (Map.Entry<String, List<FileModel>> item : timestamplist.entrySet()) {
            List<FileItemBean> itemList = (List) item.getValue();
            sectionedExpandableLayoutHelper.addSections(item.getKey(), itemList);
        }
    }

    /**
     * Groups items by address in a HashMap, so key order is unspecified, while each list keeps
     * input order. Example: addresses A, empty, A give {A: [1st, 3rd], 其他: [2nd]}. A null list
     * throws at data.size().
     */
    @SuppressWarnings("unchecked")
    public static Map<String, List<FileModel>> getLocationData(List<FileItemBean> data) {
        Map<String, List<FileItemBean>> timestamplist = new HashMap<>();
        for (int i = 0; i < data.size(); i++) {
            String address = data.get(i).getAddress();
            // Addresses that Utils.isEmpty rejects go to the 其他 bucket, and an item whose address
            // is literally 其他 joins that same list.
            if (Utils.isEmpty(address)) {
                if (timestamplist.containsKey("其他")) {
                    List<FileItemBean> lastList = timestamplist.get("其他");
                    lastList.add(data.get(i));
                    timestamplist.put("其他", lastList);
                } else {
                    List<FileItemBean> newList = new ArrayList<>();
                    newList.add(data.get(i));
                    timestamplist.put("其他", newList);
                }
            } else {
                if (timestamplist.containsKey(address)) {
                    List<FileItemBean> lastList = timestamplist.get(address);
                    lastList.add(data.get(i));
                    timestamplist.put(address, lastList);
                } else {
                    List<FileItemBean> newList = new ArrayList<>();
                    newList.add(data.get(i));
                    timestamplist.put(address, newList);
                }
            }
        }
        // 值里实际存的是FileItemBean
        return (Map) timestamplist;
    }

}
