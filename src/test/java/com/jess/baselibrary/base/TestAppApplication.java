/*
 * Replaces the real application in tests. Before super.onCreate runs, it resets the app's static
 * state, reaching private static fields by reflection where needed. Because the reset comes first,
 * AppApplication's own startup always sees fresh values.
 */
package com.jess.baselibrary.base;

import android.os.Handler;
import android.os.Looper;

import com.jess.baselibrary.utils.FileKit;
import com.jess.baselibrary.utils.Utils;
import com.jess.picture.lib.tools.DoubleUtils;
import com.zw.fykt.picturerepair.util.FileUtil;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.List;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Robolectric builds this in place of AppApplication (its "Test" name). The tests share one JVM,
 * so before each test's application starts, it puts back the static state that a real process
 * would start with: the settings (pay checks on), the main handler, no tracked activities, a new
 * default EventBus (no subscribers or sticky events left from an earlier test), ButterKnife's tap
 * flag, the times of the last taps (Robolectric's clock starts again with each test, so a tap
 * in an earlier test would count as a repeat), and an empty folder of saved works.
 */
public class TestAppApplication extends AppApplication {

    @Override
    public void onCreate() {
        settingsBean = new SettingsBean();
        mHandler = new Handler(Looper.getMainLooper());
        isFlag = false;
        try {
            ((List<?>) field(AppManager.class, "activities").get(AppManager.getAppManager())).clear();
            // Clearing the cached instance makes the next EventBus.getDefault() build a new bus.
            field(EventBus.class, "defaultInstance").set(null, null);
            // ButterKnife turns this flag off on a click and turns it back on in a posted task. A
            // test that ended before that task ran would leave later clicks ignored.
            field(DebouncingOnClickListener.class, "enabled").setBoolean(null, true);
            field(Utils.class, "lastClickTime").setLong(null, -1000);
            field(DoubleUtils.class, "lastClickTime").setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            // Fails the application's startup if a field can't be found or set, rather than
            // letting tests run on stale state.
            throw new IllegalStateException(e);
        }
        FileKit.deleteFile(FileUtil.rootPath);
        // Runs last, so AppApplication's startup sees the reset state.
        super.onCreate();
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        // getDeclaredField finds only fields declared on that exact class, not inherited ones. The
        // static fields are then read and written with a null target.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
