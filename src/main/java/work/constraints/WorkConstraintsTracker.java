package work.constraints;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Logger;
import androidx.work.impl.constraints.WorkConstraintsCallback;
import androidx.work.impl.constraints.controllers.BatteryChargingController;
import androidx.work.impl.constraints.controllers.BatteryNotLowController;
import androidx.work.impl.constraints.controllers.ConstraintController;
import androidx.work.impl.constraints.controllers.NetworkConnectedController;
import androidx.work.impl.constraints.controllers.NetworkMeteredController;
import androidx.work.impl.constraints.controllers.NetworkNotRoamingController;
import androidx.work.impl.constraints.controllers.NetworkUnmeteredController;
import androidx.work.impl.constraints.controllers.StorageNotLowController;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * A class that tracks constraints for a given set of {@link WorkSpec}s.
 */

public class WorkConstraintsTracker implements ConstraintController.OnConstraintUpdatedCallback {
    private static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");

    private final ConstraintController<?>[] constraintControllers;
    private final WorkConstraintsCallback callback;
    /**
     * Every public method holds this lock, so controller callbacks and work replacement never
     * interleave.
     */
    private final Object lock;

    public WorkConstraintsTracker(@NonNull Context context,
                                  @NonNull TaskExecutor taskExecutor,
                                  @Nullable WorkConstraintsCallback callback) {
        // The controllers get the application context so they do not keep a shorter-lived context
        // alive.
        Context appContext = context.getApplicationContext();
        this.callback = callback;
        // Array order is the order in which areConstraintsMet checks the controllers, and it
        // decides which controller name gets logged.
        this.constraintControllers = new ConstraintController<?>[]{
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

    @Override
    public void onConstraintMet(@NonNull List<String> workSpecIds) {
        // One controller reporting a met constraint says nothing about the others, so each id is
        // checked again against all of them. The callback may receive an empty list.
        synchronized (lock) {
            List<String> constraintsMet = new ArrayList<>();
            for (String id : workSpecIds) {
                if (areConstraintsMet(id)) {
                    Logger.get().debug(TAG, String.format("Constraints met for %s", id));
                    constraintsMet.add(id);
                }
            }

            if (callback != null) {
                callback.onAllConstraintsMet(constraintsMet);
            }
        }
    }

    @Override
    public void onConstraintNotMet(@NonNull List<String> workSpecIds) {
        // There is no re-check here, because a single unmet constraint is enough to hold the work
        // back.
        synchronized (lock) {
            if (callback != null) {
                callback.onAllConstraintsNotMet(workSpecIds);
            }
        }
    }

    /**
     * Determines if constraints are met for the given {@link WorkSpec}.
     *
     * @param workSpecId The {@link WorkSpec} id
     * @return {@code true} if all constraints that apply are met
     */
    public boolean areConstraintsMet(@NonNull String workSpecId) {
        // Pass this to all the controllers, and return false if any of them
        // return true.
        synchronized (lock) {
            for (ConstraintController<?> controller : constraintControllers) {
                if (controller.isWorkSpecConstrained(workSpecId)) {
                    String template = "Work %s constrained by %s";
                    Logger.get().debug(TAG,
                            String.format(template, workSpecId, controller.getClass().getSimpleName()));
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Replaces the current set of {@link WorkSpec}s to be observed for constraint changes.
     *
     * @param workSpecs The new set of {@link WorkSpec}s.
     */
    public void replaceWork(@NonNull Iterable<WorkSpec> workSpecs) {
        // Callbacks are detached first so that no controller reports while others still hold the
        // old set of work specs.
        synchronized (lock) {
            // Temporarily stop listening for updates from the controllers.
            for (ConstraintController<?> controller : constraintControllers) {
                controller.setCallback(null);
            }

            // Replace all the details.
            for (ConstraintController<?> controller : constraintControllers) {
                controller.replace(workSpecs);
            }

            // Start listening for updates again.
            for (ConstraintController<?> controller : constraintControllers) {
                controller.setCallback(this);
            }
        }
    }

    /**
     * Resets the set of {@link WorkSpec}s being tracked.
     */
    public void resetAll() {
        // Unlike replaceWork, this leaves the controller callbacks attached while resetting.
        synchronized (lock) {
            for (ConstraintController<?> controller : constraintControllers) {
                controller.reset();
            }
        }
    }
}
