/*
 * Logs the finished review task at debug level whether it succeeded or failed, without inspecting
 * its result or exception.
 */
package com.caldania.agendaplanner.calendar.activity;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ReviewLogListener implements OnCompleteListener<Void> {
    @Override
    public final void onComplete(Task<Void> task) {
        Log.d("ASD", "Complete Review--" + task.toString());
    }

}
