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
                        o.mainActivity.mTvRepeats.setVisibility(View.GONE);
                    } else
                    {
                        o.mainActivity.mTvRepeats.setVisibility(View.VISIBLE);
                        o.mainActivity.mTvRepeats.setText(RecurrenceRuleText.describeRule(ev.recurrenceRule));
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
                    o2.mainActivity.mImgEdit.setVisibility(View.VISIBLE);
                    o2.mainActivity.mImgDelete1.setVisibility(View.VISIBLE);
                } else
                {
                    o2.mainActivity.mImgEdit.setVisibility(View.GONE);
                    o2.mainActivity.mImgDelete1.setVisibility(View.GONE);
                }

                // Hide every detail view and show the shimmer placeholder while the card grows.
                o2.mainActivity.eventnametextview.setVisibility(View.GONE);
                o2.mainActivity.mTvLocation.setVisibility(View.GONE);
                o2.mainActivity.mTvReminderText.setVisibility(View.GONE);
                o2.mainActivity.mTvDescription.setVisibility(View.GONE);
                o2.mainActivity.roundrect.setVisibility(View.GONE);
                o2.mainActivity.eventrangetextview.setVisibility(View.GONE);
                o2.mainActivity.mTvStartDate.setVisibility(View.GONE);
                o2.mainActivity.mTvStartTime.setVisibility(View.GONE);
                o2.mainActivity.mTvEndDate.setVisibility(View.GONE);
                o2.mainActivity.mTvEndTime.setVisibility(View.GONE);
                o2.mainActivity.calendaricon.setVisibility(View.GONE);
                o2.mainActivity.mImgLocation.setVisibility(View.GONE);
                o2.mainActivity.mImgReminderIcon.setVisibility(View.GONE);
                o2.mainActivity.mImgDescription.setVisibility(View.GONE);
                o2.mainActivity.holidaytextview.setVisibility(View.GONE);
                o2.mainActivity.adContainerView1.setVisibility(View.GONE);
                o2.mainActivity.layoutShimmerView1.setVisibility(View.VISIBLE);
                o2.mainActivity.mTvRepeats.setVisibility(View.GONE);
                o2.mainActivity.eventfixstextview.setVisibility(View.GONE);

                // Place the overlay over the drawer, shifted down by the toolbar height, so the
                // growth starts from there.
                ViewGroup.LayoutParams params5 = o2.mainActivity.redlay.getLayoutParams();
                params5.height = o2.mainActivity.drawerLayout.getHeight();
                params5.width = o2.mainActivity.drawerLayout.getWidth();
                o2.mainActivity.redlay.setLayoutParams(params5);
                o2.mainActivity.redlay.setTranslationX(o2.mainActivity.drawerLayout.getLeft());
                o2.mainActivity.redlay.setTranslationY(o2.mainActivity.drawerLayout.getTop() + o2.mainActivity.toolbar.getHeight());
                o2.mainActivity.redlay.setTranslationZ(0.0f);

                GradientDrawable color = new GradientDrawable();
                // redlay and roundrect share one drawable, so they always show the same colour and
                // corner radius.
                color.setCornerRadius(o2.mainActivity.getResources().getDimensionPixelSize(R.dimen.fourdp));
                o2.mainActivity.mycolor = ev2.color;
                color.setColor(o2.mainActivity.mycolor);
                o2.mainActivity.redlay.setBackground(color);
                o2.mainActivity.roundrect.setBackground(color);

                // getWidth and getHeight still report the last layout, not the params just set,
                // because layout only runs after this method returns.
                ValueAnimator widthAnimator = ValueAnimator.ofInt(o2.mainActivity.redlay.getWidth(), o2.mainActivity.getDevicewidth());
                widthAnimator.addUpdateListener(new WidthAnimatorListener(o2));
                widthAnimator.setDuration(300);
                ValueAnimator heightAnimator = ValueAnimator.ofInt(o2.mainActivity.redlay.getHeight(), o2.mainActivity.getDeviceHeight());
                heightAnimator.addUpdateListener(new HeightAnimatorListener(o2));
                heightAnimator.setDuration(300);
                ValueAnimator xAnimator = ValueAnimator.ofFloat(o2.mainActivity.redlay.getTranslationX(), 0);
                xAnimator.addUpdateListener(new TranslationXAnimatorListener(o2));
                xAnimator.setDuration(300);
                ValueAnimator yAnimator = ValueAnimator.ofFloat(o2.mainActivity.redlay.getTranslationY(), 0);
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
                o2.mainActivity.eventview = o2.mainActivity.drawerLayout;
                o2.mainActivity.fullview = o2.mainActivity.drawerLayout;
        }
    }
}
