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
import app.model.CalendarEvent;

/**
 * Tag 0 fills in the repeat line. Any other tag expands the coloured card from the drawer's bounds
 * to the device's width and height.
 */
public final class EventViewAnimator implements Runnable
{
    public final CalendarEvent event;
    public final EventLoader owner;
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
                o.getClass();
                try
                {
                    // No rule hides the line. If describeRule throws, the line stays visible with
                    // its previous text and the error is only printed.
                    if (TextUtils.isEmpty(ev.recurrenceRule))
                    {
                        o.host.mTvRepeats.setVisibility(View.GONE);
                    } else
                    {
                        o.host.mTvRepeats.setVisibility(View.VISIBLE);
                        o.host.mTvRepeats.setText(RecurrenceRuleText.describeRule(ev.recurrenceRule));
                    }
                } catch (RecurrenceRuleText.RuleParseException e) { e.printStackTrace(); }
                break;
            default:
                EventLoader o2 = owner;
                CalendarEvent ev2 = event;
                o2.getClass();
                // Events from calendars whose name contains "Holidays" show no edit or delete
                // buttons. calendarName must not be null.
                if (!ev2.calendarName.contains("Holidays"))
                {
                    o2.host.mImgEdit.setVisibility(View.VISIBLE);
                    o2.host.mImgDelete1.setVisibility(View.VISIBLE);
                } else
                {
                    o2.host.mImgEdit.setVisibility(View.GONE);
                    o2.host.mImgDelete1.setVisibility(View.GONE);
                }

                // Hide every detail view and show the shimmer placeholder while the card grows.
                o2.host.eventnametextview.setVisibility(View.GONE);
                o2.host.mTvLocation.setVisibility(View.GONE);
                o2.host.mTvReminderText.setVisibility(View.GONE);
                o2.host.mTvDescription.setVisibility(View.GONE);
                o2.host.roundrect.setVisibility(View.GONE);
                o2.host.eventrangetextview.setVisibility(View.GONE);
                o2.host.mTvStartDate.setVisibility(View.GONE);
                o2.host.mTvStartTime.setVisibility(View.GONE);
                o2.host.mTvEndDate.setVisibility(View.GONE);
                o2.host.mTvEndTime.setVisibility(View.GONE);
                o2.host.calendaricon.setVisibility(View.GONE);
                o2.host.mImgLocation.setVisibility(View.GONE);
                o2.host.mImgReminderIcon.setVisibility(View.GONE);
                o2.host.mImgDescription.setVisibility(View.GONE);
                o2.host.holidaytextview.setVisibility(View.GONE);
                o2.host.adContainerView1.setVisibility(View.GONE);
                o2.host.layoutShimmerView1.setVisibility(View.VISIBLE);
                o2.host.mTvRepeats.setVisibility(View.GONE);
                o2.host.eventfixstextview.setVisibility(View.GONE);

                // Place the overlay over the drawer, shifted down by the toolbar height, so the
                // growth starts from there.
                ViewGroup.LayoutParams params5 = o2.host.redlay.getLayoutParams();
                params5.height = o2.host.drawerLayout.getHeight();
                params5.width = o2.host.drawerLayout.getWidth();
                o2.host.redlay.setLayoutParams(params5);
                o2.host.redlay.setTranslationX(o2.host.drawerLayout.getLeft());
                o2.host.redlay.setTranslationY(o2.host.drawerLayout.getTop() + o2.host.toolbar.getHeight());
                o2.host.redlay.setTranslationZ(0.0f);

                GradientDrawable color = new GradientDrawable();
                // redlay and roundrect share one drawable, so they always show the same colour and
                // corner radius.
                color.setCornerRadius(o2.host.getResources().getDimensionPixelSize(R.dimen.fourdp));
                o2.host.mycolor = ev2.color;
                color.setColor(o2.host.mycolor);
                o2.host.redlay.setBackground(color);
                o2.host.roundrect.setBackground(color);

                // getWidth and getHeight still report the last layout, not the params just set,
                // because layout only runs after this method returns.
                ValueAnimator widthAnimator = ValueAnimator.ofInt(o2.host.redlay.getWidth(), o2.host.getDevicewidth());
                widthAnimator.addUpdateListener(new WidthAnimatorListener(o2));
                widthAnimator.setDuration(300);
                ValueAnimator heightAnimator = ValueAnimator.ofInt(o2.host.redlay.getHeight(), o2.host.getDeviceHeight());
                heightAnimator.addUpdateListener(new HeightAnimatorListener(o2));
                heightAnimator.setDuration(300);
                ValueAnimator xAnimator = ValueAnimator.ofFloat(o2.host.redlay.getTranslationX(), 0);
                xAnimator.addUpdateListener(new TranslationXAnimatorListener(o2));
                xAnimator.setDuration(300);
                ValueAnimator yAnimator = ValueAnimator.ofFloat(o2.host.redlay.getTranslationY(), 0);
                yAnimator.addUpdateListener(new TranslationYAnimatorListener(o2));
                yAnimator.setDuration(300);
                // All four animators last 300 ms, so the end listener on heightAnimator alone
                // marks the end of the whole expansion.
                heightAnimator.addListener(new FirstAnimationEndListener(o2, ev2));

                // The four animators start together and run in parallel.
                widthAnimator.start();
                heightAnimator.start();
                yAnimator.start();
                xAnimator.start();

                // Both fields point at drawerLayout once the expansion has started.
                o2.host.eventview = o2.host.drawerLayout;
                o2.host.fullview = o2.host.drawerLayout;
        }
    }
}
