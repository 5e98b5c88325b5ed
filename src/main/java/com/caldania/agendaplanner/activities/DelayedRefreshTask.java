/*
 * Runnable that cancels any running vibration through VibrationHelper when a handler runs it.
 */
package com.caldania.agendaplanner.activities;

import com.caldania.agendaplanner.utils.VibrationHelper;

public final class DelayedRefreshTask implements Runnable {
   @Override
   public final void run() {
       VibrationHelper.cancelVibration();
   }
}
