/*
 * Reports taps as Umeng custom events through one eagerly built shared instance: advertClick puts
 * type and id into an attribute map and hands it to MobclickAgent under the action's name.
 */
package com.jess.statisticslib.click;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts taps on promoted content (e.g. a background template) as analytics events.
 */
public class MoveActionClick {

    private static final MoveActionClick instance = new MoveActionClick();

    public static MoveActionClick getInstance() {
        return instance;
    }

    /**
     * Sends the event named action, with the tap's type and the id of what was tapped.
     */
    public void advertClick(Context context, String action, String type, String id) {
        // Each call builds a fresh map, so events never share attributes, and a null type or id is
        // kept as a null value.
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("id", id);
        MobclickAgent.onEvent(context, action, map);
    }
}
