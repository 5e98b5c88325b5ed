package app.dispatch;

import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.calendar.activity.MainActivity;
import com.caldania.agendaplanner.calendar.activity.MainActivity$EventLoader;
import com.caldania.agendaplanner.calendar.activity.MainActivity$EventLoader$HeightAnimatorListener2;
import com.caldania.agendaplanner.calendar.activity.MainActivity$EventLoader$SecondAnimationEndListener;
import com.caldania.agendaplanner.calendar.activity.MainActivity$EventLoader$TranslationXAnimatorListener2;
import com.caldania.agendaplanner.calendar.activity.MainActivity$EventLoader$TranslationYAnimatorListener2;
import com.caldania.agendaplanner.calendar.activity.MainActivity$EventLoader$WidthAnimatorListener2;

import model.CalendarEvent;

/**
 * Runnable that updates the owning activity's event detail panel. Kind 0 opens the panel with a
 * grow animation. Any other kind fills in the location and reminder rows.
 */
public final class EventPanelTask implements Runnable
{
    @Override
    public final void run()
    {
        switch(kind)
        {
        // Every detail field is hidden and the shimmer placeholder is shown first, so nothing from
        // a previously shown event is visible while the panel grows.
        case 0:
        {
            MainActivity$EventLoader loader = owner;
            CalendarEvent calendarEvent = event;
            // Holiday events cannot be edited or deleted
            if(!calendarEvent.calendarName.contains("Holidays"))
            {
                loader.this$0.mImgEdit.setVisibility(View.VISIBLE);
                loader.this$0.mImgDelete1.setVisibility(View.VISIBLE);
            } else
            {
                loader.this$0.mImgEdit.setVisibility(View.GONE);
                loader.this$0.mImgDelete1.setVisibility(View.GONE);
            }
            loader.this$0.eventnametextview.setVisibility(View.GONE);
            loader.this$0.mTvLocation.setVisibility(View.GONE);
            loader.this$0.mTvReminderText.setVisibility(View.GONE);
            loader.this$0.mTvDescription.setVisibility(View.GONE);
            loader.this$0.roundrect.setVisibility(View.GONE);
            loader.this$0.eventrangetextview.setVisibility(View.GONE);
            loader.this$0.mTvStartDate.setVisibility(View.GONE);
            loader.this$0.mTvStartTime.setVisibility(View.GONE);
            loader.this$0.mTvEndDate.setVisibility(View.GONE);
            loader.this$0.mTvEndTime.setVisibility(View.GONE);
            loader.this$0.calendaricon.setVisibility(View.GONE);
            loader.this$0.mImgLocation.setVisibility(View.GONE);
            loader.this$0.mImgReminderIcon.setVisibility(View.GONE);
            loader.this$0.mImgDescription.setVisibility(View.GONE);
            loader.this$0.holidaytextview.setVisibility(View.GONE);
            loader.this$0.adContainerView1.setVisibility(View.GONE);
            loader.this$0.layoutShimmerView1.setVisibility(View.VISIBLE);
            loader.this$0.mTvRepeats.setVisibility(View.GONE);
            loader.this$0.eventfixstextview.setVisibility(View.GONE);

            // Place the panel over the drawer layout, just below the toolbar
            ViewGroup.LayoutParams layoutParams = loader.this$0.redlay.getLayoutParams();
            // The panel takes the drawer layout's size and position. Its top is offset by the
            // toolbar height, so with drawer top 0 and toolbar 56 px the translation Y is 56.
            layoutParams.height = loader.this$0.drawerLayout.getHeight();
            layoutParams.width = loader.this$0.drawerLayout.getWidth();
            loader.this$0.redlay.setLayoutParams(layoutParams);
            loader.this$0.redlay.setTranslationX(loader.this$0.drawerLayout.getLeft());
            View view = loader.this$0.redlay;
            int top = loader.this$0.drawerLayout.getTop();
            view.setTranslationY(loader.this$0.toolbar.getHeight() + top);
            // Z is reset to 0 so the panel starts at base elevation before it grows.
            loader.this$0.redlay.setTranslationZ(0.0F);

            // One drawable is shared by the panel and roundrect, so both show the event colour
            // with the same corner radius. The colour is also kept in mycolor on the activity.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(loader.this$0.getResources().getDimensionPixelSize(R.dimen.fourdp));
            loader.this$0.mycolor = calendarEvent.color;
            drawable.setColor(loader.this$0.mycolor);
            loader.this$0.redlay.setBackground(drawable);
            loader.this$0.roundrect.setBackground(drawable);

            // Grow the panel to full screen size and move it to the origin
            ValueAnimator widthAnimator = ValueAnimator.ofInt(loader.this$0.redlay.getWidth(), loader.this$0.getDevicewidth());
            widthAnimator.addUpdateListener(new MainActivity$EventLoader$WidthAnimatorListener2(loader));
            widthAnimator.setDuration(300L);
            ValueAnimator heightAnimator = ValueAnimator.ofInt(loader.this$0.redlay.getHeight(), loader.this$0.getDeviceHeight());
            heightAnimator.addUpdateListener(new MainActivity$EventLoader$HeightAnimatorListener2(loader));
            heightAnimator.setDuration(300L);
            ValueAnimator translationXAnimator = ValueAnimator.ofFloat(loader.this$0.redlay.getTranslationX(), 0.0F);
            translationXAnimator.addUpdateListener(new MainActivity$EventLoader$TranslationXAnimatorListener2(loader));
            translationXAnimator.setDuration(300L);
            ValueAnimator translationYAnimator = ValueAnimator.ofFloat(loader.this$0.redlay.getTranslationY(), 0.0F);
            translationYAnimator.addUpdateListener(new MainActivity$EventLoader$TranslationYAnimatorListener2(loader));
            translationYAnimator.setDuration(300L);
            // Only the height animator gets the end listener, so the follow-up step and the event
            // it receives run once, not once per animator.
            heightAnimator.addListener(new MainActivity$EventLoader$SecondAnimationEndListener(loader, calendarEvent));
            widthAnimator.start();
            heightAnimator.start();
            translationYAnimator.start();
            translationXAnimator.start();

            MainActivity activity = loader.this$0;
            // After opening, both eventview and fullview refer to the drawer layout.
            activity.eventview = activity.drawerLayout;
            MainActivity activity1 = loader.this$0;
            activity1.fullview = activity1.drawerLayout;
            return;
        }

        default:
        {
            MainActivity$EventLoader loader = owner;
            CalendarEvent calendarEvent = event;
            // TextUtils.isEmpty treats null as empty, so a null location also hides the location
            // row.
            if(TextUtils.isEmpty(calendarEvent.location))
            {
                loader.this$0.mRlLocation.setVisibility(View.GONE);
            } else
            {
                loader.this$0.mRlLocation.setVisibility(View.VISIBLE);
                loader.this$0.mTvLocation.setText(calendarEvent.location);
            }
            // The reminder is shown as its plain String.valueOf text, e.g. 15 becomes "15", with
            // no unit added.
            loader.this$0.mTvReminderText.setText(String.valueOf(calendarEvent.reminder));
            return;
        }
        }
    }

    /**
     * An i of 0 selects the opening animation. Any other value selects the location and reminder
     * fill.
     */
    public EventPanelTask(MainActivity$EventLoader loader, CalendarEvent calendarEvent, int i)
    {
        kind = i;
        owner = loader;
        event = calendarEvent;
    }

    public final int kind;
    public final MainActivity$EventLoader owner;
    public final CalendarEvent event;
}
