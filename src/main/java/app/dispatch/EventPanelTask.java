package app.dispatch;

import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.calendar.activity.MainActivity;
import com.caldania.agendaplanner.calendar.activity.EventLoader;
import com.caldania.agendaplanner.calendar.activity.HeightAnimatorListener2;
import com.caldania.agendaplanner.calendar.activity.SecondAnimationEndListener;
import com.caldania.agendaplanner.calendar.activity.TranslationXAnimatorListener2;
import com.caldania.agendaplanner.calendar.activity.TranslationYAnimatorListener2;
import com.caldania.agendaplanner.calendar.activity.WidthAnimatorListener2;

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
            EventLoader loader = owner;
            CalendarEvent calendarEvent = event;
            // Holiday events cannot be edited or deleted
            if(!calendarEvent.calendarName.contains("Holidays"))
            {
                loader.mainActivity.mImgEdit.setVisibility(View.VISIBLE);
                loader.mainActivity.mImgDelete1.setVisibility(View.VISIBLE);
            } else
            {
                loader.mainActivity.mImgEdit.setVisibility(View.GONE);
                loader.mainActivity.mImgDelete1.setVisibility(View.GONE);
            }
            loader.mainActivity.eventnametextview.setVisibility(View.GONE);
            loader.mainActivity.mTvLocation.setVisibility(View.GONE);
            loader.mainActivity.mTvReminderText.setVisibility(View.GONE);
            loader.mainActivity.mTvDescription.setVisibility(View.GONE);
            loader.mainActivity.roundrect.setVisibility(View.GONE);
            loader.mainActivity.eventrangetextview.setVisibility(View.GONE);
            loader.mainActivity.mTvStartDate.setVisibility(View.GONE);
            loader.mainActivity.mTvStartTime.setVisibility(View.GONE);
            loader.mainActivity.mTvEndDate.setVisibility(View.GONE);
            loader.mainActivity.mTvEndTime.setVisibility(View.GONE);
            loader.mainActivity.calendaricon.setVisibility(View.GONE);
            loader.mainActivity.mImgLocation.setVisibility(View.GONE);
            loader.mainActivity.mImgReminderIcon.setVisibility(View.GONE);
            loader.mainActivity.mImgDescription.setVisibility(View.GONE);
            loader.mainActivity.holidaytextview.setVisibility(View.GONE);
            loader.mainActivity.adContainerView1.setVisibility(View.GONE);
            loader.mainActivity.layoutShimmerView1.setVisibility(View.VISIBLE);
            loader.mainActivity.mTvRepeats.setVisibility(View.GONE);
            loader.mainActivity.eventfixstextview.setVisibility(View.GONE);

            // Place the panel over the drawer layout, just below the toolbar
            ViewGroup.LayoutParams layoutParams = loader.mainActivity.redlay.getLayoutParams();
            // The panel takes the drawer layout's size and position. Its top is offset by the
            // toolbar height, so with drawer top 0 and toolbar 56 px the translation Y is 56.
            layoutParams.height = loader.mainActivity.drawerLayout.getHeight();
            layoutParams.width = loader.mainActivity.drawerLayout.getWidth();
            loader.mainActivity.redlay.setLayoutParams(layoutParams);
            loader.mainActivity.redlay.setTranslationX(loader.mainActivity.drawerLayout.getLeft());
            View view = loader.mainActivity.redlay;
            int top = loader.mainActivity.drawerLayout.getTop();
            view.setTranslationY(loader.mainActivity.toolbar.getHeight() + top);
            // Z is reset to 0 so the panel starts at base elevation before it grows.
            loader.mainActivity.redlay.setTranslationZ(0.0F);

            // One drawable is shared by the panel and roundrect, so both show the event colour
            // with the same corner radius. The colour is also kept in mycolor on the activity.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(loader.mainActivity.getResources().getDimensionPixelSize(R.dimen.fourdp));
            loader.mainActivity.mycolor = calendarEvent.color;
            drawable.setColor(loader.mainActivity.mycolor);
            loader.mainActivity.redlay.setBackground(drawable);
            loader.mainActivity.roundrect.setBackground(drawable);

            // Grow the panel to full screen size and move it to the origin
            ValueAnimator widthAnimator = ValueAnimator.ofInt(loader.mainActivity.redlay.getWidth(), loader.mainActivity.getDevicewidth());
            widthAnimator.addUpdateListener(new WidthAnimatorListener2(loader));
            widthAnimator.setDuration(300L);
            ValueAnimator heightAnimator = ValueAnimator.ofInt(loader.mainActivity.redlay.getHeight(), loader.mainActivity.getDeviceHeight());
            heightAnimator.addUpdateListener(new HeightAnimatorListener2(loader));
            heightAnimator.setDuration(300L);
            ValueAnimator translationXAnimator = ValueAnimator.ofFloat(loader.mainActivity.redlay.getTranslationX(), 0.0F);
            translationXAnimator.addUpdateListener(new TranslationXAnimatorListener2(loader));
            translationXAnimator.setDuration(300L);
            ValueAnimator translationYAnimator = ValueAnimator.ofFloat(loader.mainActivity.redlay.getTranslationY(), 0.0F);
            translationYAnimator.addUpdateListener(new TranslationYAnimatorListener2(loader));
            translationYAnimator.setDuration(300L);
            // Only the height animator gets the end listener, so the follow-up step and the event
            // it receives run once, not once per animator.
            heightAnimator.addListener(new SecondAnimationEndListener(loader, calendarEvent));
            widthAnimator.start();
            heightAnimator.start();
            translationYAnimator.start();
            translationXAnimator.start();

            MainActivity activity = loader.mainActivity;
            // After opening, both eventview and fullview refer to the drawer layout.
            activity.eventview = activity.drawerLayout;
            MainActivity activity1 = loader.mainActivity;
            activity1.fullview = activity1.drawerLayout;
            return;
        }

        default:
        {
            EventLoader loader = owner;
            CalendarEvent calendarEvent = event;
            // TextUtils.isEmpty treats null as empty, so a null location also hides the location
            // row.
            if(TextUtils.isEmpty(calendarEvent.location))
            {
                loader.mainActivity.mRlLocation.setVisibility(View.GONE);
            } else
            {
                loader.mainActivity.mRlLocation.setVisibility(View.VISIBLE);
                loader.mainActivity.mTvLocation.setText(calendarEvent.location);
            }
            // The reminder is shown as its plain String.valueOf text, e.g. 15 becomes "15", with
            // no unit added.
            loader.mainActivity.mTvReminderText.setText(String.valueOf(calendarEvent.reminderMinutes));
            return;
        }
        }
    }

    /**
     * An i of 0 selects the opening animation. Any other value selects the location and reminder
     * fill.
     */
    public EventPanelTask(EventLoader loader, CalendarEvent calendarEvent, int i)
    {
        kind = i;
        owner = loader;
        event = calendarEvent;
    }

    public final int kind;
    public final EventLoader owner;
    public final CalendarEvent event;
}
