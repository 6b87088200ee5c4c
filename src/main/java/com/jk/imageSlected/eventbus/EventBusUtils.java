package com.jk.imageSlected.eventbus;

import com.jess.statisticslib.model.bean.EventBusUtil;

/**
 * The picture picker's access to the default EventBus, the one the whole app posts on.
 */
public class EventBusUtils extends EventBusUtil {
}
