/*
 * Updates the event detail view for a CalendarEvent, doing one of two jobs chosen by tag. Tag 0
 * shows or hides the repeat line based on the event's recurrence rule. Any other tag opens the
 * detail overlay. It sets the edit and delete icons from the calendar name and hides the detail
 * fields and ad slot behind a shimmer placeholder. It then lays the colored redlay over the drawer
 * layout and animates it to full device size at the origin.
 */
package app.dispatch;

import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.calendar.activity.EventLoader;
import com.caldania.agendaplanner.calendar.activity.WidthAnimatorListener;
import com.caldania.agendaplanner.calendar.activity.HeightAnimatorListener;
import com.caldania.agendaplanner.calendar.activity.TranslationXAnimatorListener;
import com.caldania.agendaplanner.calendar.activity.TranslationYAnimatorListener;
import com.caldania.agendaplanner.calendar.activity.FirstAnimationEndListener;
import app.recur.RecurrenceRuleText;
import model.CalendarEvent;

public final class EventViewAnimator implements Runnable
{
    public final CalendarEvent event;
    public final EventLoader owner;
    /**
     * 0 selects the repeat-text update, and any other value runs the opening animation.
     */
    public final int tag;

    public EventViewAnimator(EventLoader owner, CalendarEvent event, int tag)
    {
        this.tag = tag;
        this.owner = owner;
        this.event = event;
    }

    @Override public final void run()
    {
        switch (tag)
        {
            case 0:
                EventLoader o = owner;
                CalendarEvent ev = event;
                // getClass() throws NullPointerException here when owner is null, before any view
                // is touched.
                o.getClass();
                try
                {
                    // A null or empty rule hides the repeat line, because TextUtils.isEmpty treats
                    // both alike.
                    if (TextUtils.isEmpty(ev.recurrenceRule))
                    {
                        o.activity.mTvRepeats.setVisibility(View.GONE);
                    } else
                    {
                        o.activity.mTvRepeats.setVisibility(View.VISIBLE);
                        // If describeRule throws RuleParseException, the exception is logged and
                        // the line stays visible with whatever text it had before.
                        o.activity.mTvRepeats.setText(RecurrenceRuleText.describeRule(ev.recurrenceRule));
                    }
                } catch (RecurrenceRuleText.RuleParseException e) { e.printStackTrace(); }
                break;
            default:
                EventLoader o2 = owner;
                CalendarEvent ev2 = event;
                o2.getClass();
                // The check is case-sensitive: an event from any calendar whose name contains
                // Holidays gets no edit or delete icons.
                if (!ev2.calendarName.contains("Holidays"))
                {
                    o2.activity.mImgEdit.setVisibility(View.VISIBLE);
                    o2.activity.mImgDelete1.setVisibility(View.VISIBLE);
                } else
                {
                    o2.activity.mImgEdit.setVisibility(View.GONE);
                    o2.activity.mImgDelete1.setVisibility(View.GONE);
                }

                // All text and icons of the detail panel are hidden, so only the shimmer
                // placeholder shows while the overlay animates.
                o2.activity.eventnametextview.setVisibility(View.GONE);
                o2.activity.mTvLocation.setVisibility(View.GONE);
                o2.activity.mTvReminderText.setVisibility(View.GONE);
                o2.activity.mTvDescription.setVisibility(View.GONE);
                o2.activity.roundrect.setVisibility(View.GONE);
                o2.activity.eventrangetextview.setVisibility(View.GONE);
                o2.activity.mTvStartDate.setVisibility(View.GONE);
                o2.activity.mTvStartTime.setVisibility(View.GONE);
                o2.activity.mTvEndDate.setVisibility(View.GONE);
                o2.activity.mTvEndTime.setVisibility(View.GONE);
                o2.activity.calendaricon.setVisibility(View.GONE);
                o2.activity.mImgLocation.setVisibility(View.GONE);
                o2.activity.mImgReminderIcon.setVisibility(View.GONE);
                o2.activity.mImgDescription.setVisibility(View.GONE);
                o2.activity.holidaytextview.setVisibility(View.GONE);
                o2.activity.adContainerView1.setVisibility(View.GONE);
                o2.activity.layoutShimmerView1.setVisibility(View.VISIBLE);
                o2.activity.mTvRepeats.setVisibility(View.GONE);
                o2.activity.eventfixstextview.setVisibility(View.GONE);

                // redlay starts as an exact cover of the drawer layout, shifted down by the
                // toolbar height, so the growth begins where the drawer content sits; its Z is
                // reset to 0.
                ViewGroup.LayoutParams params5 = o2.activity.redlay.getLayoutParams();
                params5.height = o2.activity.drawerLayout.getHeight();
                params5.width = o2.activity.drawerLayout.getWidth();
                o2.activity.redlay.setLayoutParams(params5);
                o2.activity.redlay.setTranslationX(o2.activity.drawerLayout.getLeft());
                o2.activity.redlay.setTranslationY(o2.activity.drawerLayout.getTop() + o2.activity.toolbar.getHeight());
                o2.activity.redlay.setTranslationZ(0.0f);

                // One drawable with four-dp corners in the event color serves as the background of
                // both redlay and roundrect, and mycolor keeps that color on the activity.
                GradientDrawable color = new GradientDrawable();
                color.setCornerRadius(o2.activity.getResources().getDimensionPixelSize(R.dimen.fourdp));
                o2.activity.mycolor = ev2.color;
                color.setColor(o2.activity.mycolor);
                o2.activity.redlay.setBackground(color);
                o2.activity.roundrect.setBackground(color);

                // Width and height run from redlay's current size to the device size while both
                // translations run to 0. All four animations take 300 ms and start together, each
                // with an update listener built from the owner.
                ValueAnimator widthAnimator = ValueAnimator.ofInt(o2.activity.redlay.getWidth(), o2.activity.getDevicewidth());
                widthAnimator.addUpdateListener(new WidthAnimatorListener(o2));
                widthAnimator.setDuration(300);
                ValueAnimator heightAnimator = ValueAnimator.ofInt(o2.activity.redlay.getHeight(), o2.activity.getDeviceHeight());
                heightAnimator.addUpdateListener(new HeightAnimatorListener(o2));
                heightAnimator.setDuration(300);
                ValueAnimator xAnimator = ValueAnimator.ofFloat(o2.activity.redlay.getTranslationX(), 0);
                xAnimator.addUpdateListener(new TranslationXAnimatorListener(o2));
                xAnimator.setDuration(300);
                ValueAnimator yAnimator = ValueAnimator.ofFloat(o2.activity.redlay.getTranslationY(), 0);
                yAnimator.addUpdateListener(new TranslationYAnimatorListener(o2));
                yAnimator.setDuration(300);
                // Only the height animator gets the end listener, so the owner and event are
                // handed on once, when that animation ends.
                heightAnimator.addListener(new FirstAnimationEndListener(o2, ev2));

                widthAnimator.start();
                heightAnimator.start();
                yAnimator.start();
                xAnimator.start();

                // eventview and fullview both point at the drawer layout once the animations have
                // started.
                o2.activity.eventview = o2.activity.drawerLayout;
                o2.activity.fullview = o2.activity.drawerLayout;
        }
    }
}
