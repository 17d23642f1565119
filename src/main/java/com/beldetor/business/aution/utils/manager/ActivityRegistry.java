/*
 * Keeps a static list of weak references to activities. register adds each live activity at most
 * once and drops dead entries as it scans; finishAll finishes whatever is still open and empties
 * the list. Both methods take the class lock, so calls from different threads never interleave on
 * the list.
 */
package com.beldetor.business.aution.utils.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Remembers the module's open screens (weakly, so a finished screen is not kept alive) so the
 * whole auction flow can be closed at once.
 */
public final class ActivityRegistry {

    /**
     * Entries may point to collected or finishing activities until the next register or finishAll
     * removes them.
     */
    private static final List<WeakReference<Activity>> ACTIVITIES = new ArrayList<WeakReference<Activity>>();

    private ActivityRegistry() {
    }

    /** Adds a screen once; finished or collected screens are dropped on the way. */
    public static synchronized void register(Activity activity) {
        if (activity == null) {
            return;
        }
        // Entries are removed through the iterator; removing through the list during the walk
        // would throw ConcurrentModificationException.
        for (Iterator<WeakReference<Activity>> it = ACTIVITIES.iterator(); it.hasNext(); ) {
            Activity current = it.next().get();
            if (current == null || current.isFinishing()) {
                it.remove();
            } else if (current == activity) {
                return;
            }
        }
        ACTIVITIES.add(new WeakReference<Activity>(activity));
    }

    /** Same as register. */
    public static void addActivity(Activity activity) {
        register(activity);
    }

    /** Finishes every registered screen that is still open. */
    public static synchronized void finishAll() {
        for (WeakReference<Activity> ref : ACTIVITIES) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clearing after the loop also drops the references whose activity was already collected
        // or finishing.
        ACTIVITIES.clear();
    }
}
