package app.work.constraints;

import android.content.Context;

import java.util.Collection;

import controllers.BatteryChargingController;
import controllers.BatteryNotLowController;
import controllers.ConstraintController;
import controllers.NetworkConnectedController;
import controllers.NetworkMeteredController;
import controllers.NetworkNotRoamingController;
import controllers.NetworkUnmeteredController;
import controllers.StorageNotLowController;

import logging.WorkLogger;

import tasks.WorkTaskExecutor;

import trackers.ConstraintTracker;

/**
 * Combines seven constraint controllers; a piece of work may run only while none of them holds it
 * back.
 */
public final class WorkConstraintsTracker implements ConstraintController.ConstraintListener {
    public static final String TAG;

    static {
        TAG = WorkLogger.makeTag("WorkConstraintsTracker");
    }

    /**
     * Fixed at construction. isAllowed checks controllers in this order and logs only the first
     * one that blocks the work.
     */
    public final ConstraintController<?>[] constraints;
    public final WorkScheduler scheduler;

    // Synchronization lock for |constraints|.
    public final Object lock;

    /**
     * Creates a tracker with one controller for each supported constraint.
     *
     * @param context The {@link Context} whose application context the controllers use
     * @param taskExecutor The executor handed to every controller
     * @param scheduler The callback kept by this tracker
     */
    public WorkConstraintsTracker(
            Context context,
            WorkTaskExecutor taskExecutor,
            WorkScheduler scheduler) {

        Context appContext = context.getApplicationContext();
        this.scheduler = scheduler;
        constraints = new ConstraintController<?>[] {
                new BatteryChargingController(appContext, taskExecutor),
                new BatteryNotLowController(appContext, taskExecutor),
                new StorageNotLowController(appContext, taskExecutor),
                new NetworkConnectedController(appContext, taskExecutor),
                new NetworkUnmeteredController(appContext, taskExecutor),
                new NetworkNotRoamingController(appContext, taskExecutor),
                new NetworkMeteredController(appContext, taskExecutor)
        };

        lock = new Object();
    }

    /**
     * Can we run this work right now?
     *
     * @param workSpecId The id of the work to check
     * @return {@code true} if no controller currently holds the work back
     */
    @SuppressWarnings("unchecked")
    public boolean isAllowed(String workSpecId) {
        synchronized (lock) {
            for (ConstraintController constraint : constraints) {
                // A controller with no value yet never blocks any work.
                Object currentValue = constraint.currentValue;
                // All three must hold to block: a known value, an unmet constraint, and the work
                // being tracked by this controller.
                if (currentValue != null && constraint.isConstrained(currentValue)
                        && constraint.matchingWorkSpecIds.contains(workSpecId)) {
                    WorkLogger.get().debug(TAG,
                            String.format("Work %s constrained by %s", workSpecId,
                                    constraint.getClass().getSimpleName()));
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Replaces the work tracked by every controller with the given collection.
     *
     * @param workSpecs The work that the controllers track from now on
     */
    @SuppressWarnings("unchecked")
    public void replaceWorkSpecs(Collection workSpecs) {
        synchronized (lock) {
            // Avoid triggering callbacks as we add and remove all the WorkSpecs
            for (ConstraintController constraint : constraints) {
                // Only callbacks that are set get cleared, so a controller without one is left
                // alone.
                if (constraint.callback != null) {
                    constraint.callback = null;
                    constraint.updateCallback(null, constraint.currentValue);
                }
            }

            // Every controller is detached before any replace runs, so no callback reaches this
            // tracker while the sets are changing.
            for (ConstraintController<?> constraint : constraints) {
                constraint.replace(workSpecs);
            }

            // Reattach only after all replacements finish; controllers already pointing here are
            // skipped.
            for (ConstraintController constraint : constraints) {
                if (constraint.callback != this) {
                    constraint.callback = this;
                    constraint.updateCallback(this, constraint.currentValue);
                }
            }
        }
    }

    /**
     * Resets the tracker. After this method is called, the controllers track no work.
     */
    public void clearConstraints() {
        synchronized (lock) {
            for (ConstraintController<?> constraint : constraints) {
                // Controllers that track nothing are skipped, leaving their tracker untouched.
                if (!constraint.matchingWorkSpecIds.isEmpty()) {
                    constraint.matchingWorkSpecIds.clear();
                    ConstraintTracker tracker = constraint.tracker;
                    // The tracker's lock is taken while this tracker's lock is held; code that
                    // needs both should take them in the same order.
                    synchronized (tracker.lock) {
                        // Stop tracking once the last listener is gone.
                        if (tracker.listeners.remove(constraint) && tracker.listeners.isEmpty()) {
                            tracker.stopTracking();
                        }
                    }
                }
            }
        }
    }
}
