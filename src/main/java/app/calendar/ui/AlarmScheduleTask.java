/*
 * Runnable that holds four untyped arguments and a kind code, and casts the arguments in run
 * according to the kind. Only kind 0 does any work; any other kind returns without effect. For
 * kind 0, first must be the activity, second the Calendar, third the PendingIntent and fourth the
 * AlarmManager, or the casts throw ClassCastException.
 */
package app.calendar.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

import com.caldania.agendaplanner.activities.EventTriggerActivity;

import java.util.Calendar;

/**
 * Kind 0 sets an alarm.
 */
public final class AlarmScheduleTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public AlarmScheduleTask(Object o2, Object o3, Object o4, Object o5, int i2) {
        this.kind = i2;
        this.first = o2;
        this.second = o3;
        this.third = o4;
        this.fourth = o5;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                EventTriggerActivity eventTriggerActivity = (EventTriggerActivity) this.first;
                Calendar calendar = (Calendar) this.second;
                PendingIntent pendingIntent = (PendingIntent) this.third;
                AlarmManager alarmManager = (AlarmManager) this.fourth;
                // One PendingIntent serves both as the alarm's show intent and as the operation
                // fired at the Calendar's instant, given in epoch milliseconds.
                alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(calendar.getTimeInMillis(), pendingIntent), pendingIntent);
                // The ALARM_CHANGED broadcast goes out only after setAlarmClock returns. It is
                // sent from the activity with alarmSet set to false.
                Intent intent = new Intent("android.intent.action.ALARM_CHANGED");
                intent.putExtra("alarmSet",false);
                eventTriggerActivity.sendBroadcast(intent);
                // The trigger time in milliseconds is logged at error level under the tag mTime.
                Log.e("mTime", "" + calendar.getTimeInMillis());
                return;
            }
        }
    }
}
