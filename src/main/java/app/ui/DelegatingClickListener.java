package app.ui;

import android.view.View;

import com.caldania.agendaplanner.callerinfo.activities.CallerInfoActivity;

/**
 * kind picks the action and target must have the matching type, or the cast throws.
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
        }
    }
}
