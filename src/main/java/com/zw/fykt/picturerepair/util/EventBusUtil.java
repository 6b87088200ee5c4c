package com.zw.fykt.picturerepair.util;

/**
 * The app's events go through the default EventBus, as the statistics library's EventBusUtil
 * reaches it.
 */
public class EventBusUtil extends com.jess.statisticslib.model.bean.EventBusUtil {
}
