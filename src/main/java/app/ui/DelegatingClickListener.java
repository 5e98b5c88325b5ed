package app.ui;

import android.content.Context;
import android.view.View;

import com.caldania.agendaplanner.callerinfo.activities.CallerInfoActivity;
import com.caldania.agendaplanner.callerinfo.receivers.PhoneStateReceiver;

/**
 * kind picks the action and target must have the matching type, or the cast throws. Any kind other
 * than 0 or 1 opens the splash screen.
 */
public final class DelegatingClickListener implements View.OnClickListener {
    
    public final int kind;
    public final Object target;

    public DelegatingClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                ((SoundListAdapter.SoundViewHolder) target).rootLayout.performClick();
                break;
            case 1:
                CallerInfoActivity.onCloseClick((CallerInfoActivity) target, view);
                break;
            default:
                PhoneStateReceiver.openSplashScreen((Context) target, view);
                break;
        }
    }
}
