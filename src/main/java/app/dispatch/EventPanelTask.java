/*
 * Drives the event detail panel on the MainActivity reached through an EventLoader. Kind 0 shows
 * or hides edit and delete according to the calendar name, hides every detail field and shows the
 * shimmer placeholder. It then lays the panel over the drawer layout in the event's colour and
 * animates it to full device size at the origin. SecondAnimationEndListener receives the event
 * when the height animation ends. Every other kind fills in the location row and the reminder
 * text.
 */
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

public final class EventPanelTask implements Runnable
{
    @Override
    public final void run()
    {
        switch(kind)
        {
        // Kind 0 must run on the UI thread, because it changes views and starts animators.
        case 0:
        {
            EventLoader loader = owner;
            CalendarEvent calendarEvent = event;
            // Holiday events cannot be edited or deleted
            if(!calendarEvent.calendarName.contains("Holidays"))
            {
                loader.activity.mImgEdit.setVisibility(View.VISIBLE);
                loader.activity.mImgDelete1.setVisibility(View.VISIBLE);
            } else
            {
                loader.activity.mImgEdit.setVisibility(View.GONE);
                loader.activity.mImgDelete1.setVisibility(View.GONE);
            }
            // With every detail field hidden and layoutShimmerView1 made visible, the shimmer is
            // the only content left showing in the panel.
            loader.activity.eventnametextview.setVisibility(View.GONE);
            loader.activity.mTvLocation.setVisibility(View.GONE);
            loader.activity.mTvReminderText.setVisibility(View.GONE);
            loader.activity.mTvDescription.setVisibility(View.GONE);
            loader.activity.roundrect.setVisibility(View.GONE);
            loader.activity.eventrangetextview.setVisibility(View.GONE);
            loader.activity.mTvStartDate.setVisibility(View.GONE);
            loader.activity.mTvStartTime.setVisibility(View.GONE);
            loader.activity.mTvEndDate.setVisibility(View.GONE);
            loader.activity.mTvEndTime.setVisibility(View.GONE);
            loader.activity.calendaricon.setVisibility(View.GONE);
            loader.activity.mImgLocation.setVisibility(View.GONE);
            loader.activity.mImgReminderIcon.setVisibility(View.GONE);
            loader.activity.mImgDescription.setVisibility(View.GONE);
            loader.activity.holidaytextview.setVisibility(View.GONE);
            loader.activity.adContainerView1.setVisibility(View.GONE);
            loader.activity.layoutShimmerView1.setVisibility(View.VISIBLE);
            loader.activity.mTvRepeats.setVisibility(View.GONE);
            loader.activity.eventfixstextview.setVisibility(View.GONE);

            // Place the panel over the drawer layout, just below the toolbar
            ViewGroup.LayoutParams layoutParams = loader.activity.redlay.getLayoutParams();
            // Sizing redlay to drawerLayout makes the panel start with exactly the drawer's
            // bounds. The width and height animators below then start from these sizes.
            layoutParams.height = loader.activity.drawerLayout.getHeight();
            layoutParams.width = loader.activity.drawerLayout.getWidth();
            loader.activity.redlay.setLayoutParams(layoutParams);
            // The Y offset adds the toolbar height to the drawer top, so a drawer at top 0 under a
            // 168-pixel toolbar puts the panel at translationY 168.
            loader.activity.redlay.setTranslationX(loader.activity.drawerLayout.getLeft());
            View view = loader.activity.redlay;
            int top = loader.activity.drawerLayout.getTop();
            view.setTranslationY(loader.activity.toolbar.getHeight() + top);
            loader.activity.redlay.setTranslationZ(0.0F);

            // One drawable is shared by redlay and roundrect, so both get the same corner radius
            // and the event colour kept in mycolor.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(loader.activity.getResources().getDimensionPixelSize(R.dimen.fourdp));
            loader.activity.mycolor = calendarEvent.color;
            drawable.setColor(loader.activity.mycolor);
            loader.activity.redlay.setBackground(drawable);
            loader.activity.roundrect.setBackground(drawable);

            // Grow the panel to full screen size and move it to the origin
            ValueAnimator widthAnimator = ValueAnimator.ofInt(loader.activity.redlay.getWidth(), loader.activity.getDevicewidth());
            // Each listener gets the loader so it can write the animated value back onto the
            // activity's panel.
            widthAnimator.addUpdateListener(new WidthAnimatorListener2(loader));
            widthAnimator.setDuration(300L);
            ValueAnimator heightAnimator = ValueAnimator.ofInt(loader.activity.redlay.getHeight(), loader.activity.getDeviceHeight());
            heightAnimator.addUpdateListener(new HeightAnimatorListener2(loader));
            heightAnimator.setDuration(300L);
            ValueAnimator translationXAnimator = ValueAnimator.ofFloat(loader.activity.redlay.getTranslationX(), 0.0F);
            translationXAnimator.addUpdateListener(new TranslationXAnimatorListener2(loader));
            translationXAnimator.setDuration(300L);
            ValueAnimator translationYAnimator = ValueAnimator.ofFloat(loader.activity.redlay.getTranslationY(), 0.0F);
            translationYAnimator.addUpdateListener(new TranslationYAnimatorListener2(loader));
            translationYAnimator.setDuration(300L);
            // Only the height animator has an end listener. All four animators share the 300 ms
            // duration and start together, so this listener fires when the panel has reached full
            // size.
            heightAnimator.addListener(new SecondAnimationEndListener(loader, calendarEvent));
            widthAnimator.start();
            heightAnimator.start();
            translationYAnimator.start();
            translationXAnimator.start();

            MainActivity activity = loader.activity;
            // Both eventview and fullview now point at drawerLayout, not at redlay.
            activity.eventview = activity.drawerLayout;
            MainActivity activity1 = loader.activity;
            activity1.fullview = activity1.drawerLayout;
            return;
        }

        // Any kind other than 0 lands here, not only kind 1.
        default:
        {
            EventLoader loader = owner;
            CalendarEvent calendarEvent = event;
            // TextUtils.isEmpty is true for both null and an empty string, so either hides the
            // whole location row.
            if(TextUtils.isEmpty(calendarEvent.location))
            {
                loader.activity.mRlLocation.setVisibility(View.GONE);
            } else
            {
                loader.activity.mRlLocation.setVisibility(View.VISIBLE);
                loader.activity.mTvLocation.setText(calendarEvent.location);
            }
            // The reminder value is shown as its plain string form, so a reminder of 10 displays
            // as "10" with no unit.
            loader.activity.mTvReminderText.setText(String.valueOf(calendarEvent.reminder));
            return;
        }
        }
    }

    /**
     * The loader supplies the activity whose views change, and the event supplies the colour,
     * calendar name, location and reminder.
     */
    public EventPanelTask(EventLoader loader, CalendarEvent calendarEvent, int i)
    {
        kind = i;
        owner = loader;
        event = calendarEvent;
    }

    /**
     * A value of 0 selects the panel opening animation, and any other value selects the location
     * and reminder fill.
     */
    public final int kind;
    public final EventLoader owner;
    public final CalendarEvent event;
}
