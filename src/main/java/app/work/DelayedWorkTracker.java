/*
 * Holds the pieces needed to run delayed work: the WorkScheduler that ScheduleWorkTask hands specs
 * to, a q_2 timer, a pending-work map created empty, and a log tag that ScheduleWorkTask also
 * uses.
 */
package app.work;

import androidx.lifecycle.q_2;

import java.util.HashMap;

import logging.WorkLogger;

public final class DelayedWorkTracker {
    public static final String TAG = WorkLogger.tagWithPrefix("DelayedWorkTracker");
    public final WorkScheduler scheduler;
    public final q_2 timer;
    public final HashMap pendingWork;

    public DelayedWorkTracker(WorkScheduler workScheduler, q_2 timer) {
        this.scheduler = workScheduler;
        this.timer = timer;
        this.pendingWork = new HashMap();
    }
}
