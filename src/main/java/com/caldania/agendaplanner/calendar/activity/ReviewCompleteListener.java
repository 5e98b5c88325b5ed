/*
 * Handles the result of a review-flow task. On success it logs the task and stores "alreadyRated"
 * as true through SharedPreferenceUtils, using the static MainActivity.mainActivity as context. On
 * failure or cancellation it only logs an error.
 */
package com.caldania.agendaplanner.calendar.activity;

import android.util.Log;

import com.caldania.agendaplanner.utils.SharedPreferenceUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ReviewCompleteListener implements OnCompleteListener<Void> {
    @Override
    public final void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            Log.d("ASD1", "Complete Review--" + task);
            // getInstance is called first with the static activity and its return value is not
            // kept. The static setBoolean call then follows.
            SharedPreferenceUtils.getInstance(MainActivity.mainActivity);
            SharedPreferenceUtils.setBoolean("alreadyRated", Boolean.TRUE);
        } else {
            Log.e("Review", "Review flow failed or canceled.");
        }
    }
}
