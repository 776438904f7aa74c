/*
 * Holds back a p_2 and passes it to scheduler.a once the r_2 handler runs the posted task. Tasks
 * are kept in runnables under workSpec.a, so scheduling the same key again cancels the earlier
 * task through handler.b, and unschedule cancels by key.
 */
package app.work;

import f1.k_2;
import f1.r_2;

import app.work.b_2;

import java.util.HashMap;
import java.util.Map;

import work.storage.p_2;

public class DelayedWorkTracker {
    static final String TAG = k_2.f("DelayedWorkTracker");
    private final r_2 handler;
    final b_2 scheduler;
    private final Map<String, Runnable> runnables;

    public DelayedWorkTracker(b_2 scheduler, r_2 runnableScheduler) {
        this.scheduler = scheduler;
        this.handler = runnableScheduler;
        this.runnables = new HashMap<>();
    }

    public void schedule(p_2 workSpec) {
        // Only the latest task per key stays pending; an earlier one is removed and cancelled
        // before the new one is posted.
        Runnable remove = this.runnables.remove(workSpec.a);
        if (remove != null) {
            this.handler.b(remove);
        }
        Runnable scheduleTask = new Runnable() {
            public void run() {
                k_2.c().a(TAG, String.format("Scheduling work %s", new Object[]{workSpec.a}));
                scheduler.a(workSpec);
            }
        };
        this.runnables.put(workSpec.a, scheduleTask);
        // The delay is workSpec.a() minus the current time in milliseconds; for example, a value
        // 3000 above now gives 3000, and one already passed gives zero or less.
        this.handler.a(workSpec.a() - System.currentTimeMillis(), scheduleTask);
    }

    public void unschedule(String str) {
        Runnable remove = this.runnables.remove(str);
        if (remove != null) {
            this.handler.b(remove);
        }
    }
}
