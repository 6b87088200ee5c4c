/*
 * A process-wide singleton list. Adding and removing are package-private, so only the base
 * package's lifecycle callbacks change the list, while other code can only finish activities
 * through it.
 */
package com.jess.baselibrary.base;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every open activity, in the order they were created. AppApplication adds and removes them
 * through its lifecycle callbacks.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getAppManager() {
        return instance;
    }

    void addActivity(Activity activity) {
        activities.add(activity);
    }

    void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every activity except those of the given class, e.g. back to HomeActivity.
     */
    public void notFinishActivity(Class<?> cls) {
        // Iterates over a copy, so the list may change through removeActivity while activities are
        // being finished.
        for (Activity activity : new ArrayList<>(activities)) {
            // Compares exact classes, so an activity of a subclass of cls is finished as well.
            if (activity.getClass() != cls) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every activity and ends the process.
     */
    public void AppExit(Context context) {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // The list is cleared at once, since the process is killed right after, before the destroy
        // callbacks could empty it.
        activities.clear();
        Process.killProcess(Process.myPid());
    }
}
