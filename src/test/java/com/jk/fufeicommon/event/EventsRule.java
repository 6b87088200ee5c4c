/*
 * A JUnit rule that records every FufeiCommonEventMessage posted to the default EventBus while a
 * test runs. It registers itself in before() and unregisters in after(), so recording covers
 * exactly one test. The default bus is a process-wide singleton, so without the unregister this
 * rule would keep receiving later tests' events. codes() turns the recorded messages into their
 * codes, in the order they were posted.
 */
package com.jk.fufeicommon.event;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.rules.ExternalResource;

import java.util.ArrayList;
import java.util.List;

/** For tests: the FufeiCommonEventMessages posted while a test runs. */
public class EventsRule extends ExternalResource {
    /**
     * Filled from the posting thread as events arrive, and never cleared, since a new rule
     * instance is made for each test.
     */
    public final List<FufeiCommonEventMessage<Object>> messages = new ArrayList<>();

    @Subscribe
    public void onEvent(FufeiCommonEventMessage<Object> message) {
        messages.add(message);
    }

    /**
     * Returns a new list each call, so tests can compare it with List.of without touching
     * messages.
     */
    public List<FufeiCommonEventbusCode> codes() {
        List<FufeiCommonEventbusCode> codes = new ArrayList<>();
        for (FufeiCommonEventMessage<Object> message : messages) {
            codes.add(message.getCode());
        }
        return codes;
    }

    @Override
    protected void before() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void after() {
        EventBus.getDefault().unregister(this);
    }
}
