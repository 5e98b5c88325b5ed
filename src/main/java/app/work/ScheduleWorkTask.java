/*
 * A Runnable that, when run, logs the spec's id under the tracker's tag and passes the same
 * WorkSpecEntry to the tracker's scheduler; nothing is scheduled until run is called.
 */
package app.work;

import logging.WorkLogger;

import workmodel.WorkSpecEntry;

public final class ScheduleWorkTask implements Runnable {
    public final WorkSpecEntry workSpec;
    public final DelayedWorkTracker tracker;

    public ScheduleWorkTask(DelayedWorkTracker delayedWorkTracker, WorkSpecEntry workSpec) {
        this.tracker = delayedWorkTracker;
        this.workSpec = workSpec;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WorkLogger.get().debug(DelayedWorkTracker.TAG, String.format("Scheduling work %s", this.workSpec.id));
        this.tracker.scheduler.schedule(this.workSpec);
    }
}
