/*
 * Dialog that lets the user pick one of four calendar views, tracked in viewType as 0 day, 1 week,
 * 2 month and 3 month-day. onCreate binds the views, highlights the row for the starting type, and
 * gives each row its own click listener. Each of those listeners sets viewType and calls
 * highlightLayout. Tapping the done text hands the choice to ViewTypeDoneListener, which reads
 * viewType and callback. highlightLayout uses the views and resources bound in onCreate, so it can
 * only run after onCreate.
 */
package app.calendar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.calendar.activity.MainActivity;

public final class CalendarViewOptionsDialog extends Dialog {
    public RelativeLayout dayLayout;
    public RelativeLayout weekLayout;
    public RelativeLayout monthLayout;
    public RelativeLayout monthDayLayout;
    public ImageView dayTick;
    public ImageView weekTick;
    public ImageView monthTick;
    public ImageView monthDayTick;
    public TextView doneText;
    /**
     * Null until the caller sets it. ViewTypeDoneListener casts it to ActivityCallback and reads
     * its fields, so it must be set before done is tapped.
     */
    public Callback callback = null;
    public int viewType;
    public Context context;
    public Resources resources;

    /**
     * Has no methods of its own; ViewTypeDoneListener treats the stored callback as an
     * ActivityCallback.
     */
    public interface Callback {
    }

    public CalendarViewOptionsDialog(MainActivity activity, int type) {
        super(activity);
        this.context = activity;
        this.viewType = type;
    }

    /**
     * Resets all four rows to the gray border with no tick, then gives the passed row the primary
     * border and sets viewType from its id. Passing weekLayout, for example, ends with viewType 1
     * and only weekTick visible. A layout that matches none of the four ids gets the primary
     * border, but no tick shows and viewType is unchanged.
     */
    public final void highlightLayout(RelativeLayout layout) {
        this.dayLayout.setBackground(ResourcesCompat.getDrawable(this.resources, R.drawable.bg_gray_border_dialog_10dp, null));
        this.weekLayout.setBackground(ResourcesCompat.getDrawable(this.resources, R.drawable.bg_gray_border_dialog_10dp, null));
        this.monthLayout.setBackground(ResourcesCompat.getDrawable(this.resources, R.drawable.bg_gray_border_dialog_10dp, null));
        this.monthDayLayout.setBackground(ResourcesCompat.getDrawable(this.resources, R.drawable.bg_gray_border_dialog_10dp, null));
        layout.setBackground(ResourcesCompat.getDrawable(this.resources, R.drawable.bg_primary_border_dialog_10dp, null));
        this.dayTick.setVisibility(View.GONE);
        this.weekTick.setVisibility(View.GONE);
        this.monthTick.setVisibility(View.GONE);
        this.monthDayTick.setVisibility(View.GONE);
        if (layout.getId() == this.dayLayout.getId()) {
            this.viewType = 0;
            this.dayTick.setVisibility(View.VISIBLE);
        } else if (layout.getId() == this.weekLayout.getId()) {
            this.viewType = 1;
            this.weekTick.setVisibility(View.VISIBLE);
        } else if (layout.getId() == this.monthLayout.getId()) {
            this.viewType = 2;
            this.monthTick.setVisibility(View.VISIBLE);
        } else if (layout.getId() == this.monthDayLayout.getId()) {
            this.viewType = 3;
            this.monthDayTick.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The window feature request comes before setContentView, the order Dialog requires.
        requestWindowFeature(1);
        setContentView(R.layout.dialog_calendar_view_options);
        getWindow().setBackgroundDrawableResource(17170445);
        setCancelable(true);
        // Must be assigned before the highlightLayout calls below, which load drawables through
        // it.
        this.resources = this.context.getResources();

        this.dayLayout = findViewById(R.id.mRlDay);
        this.weekLayout = findViewById(R.id.mRlWeek);
        this.monthLayout = findViewById(R.id.mRlMonth);
        this.monthDayLayout = findViewById(R.id.mRlMonthDay);
        this.dayTick = findViewById(R.id.mImgDayTick);
        this.weekTick = findViewById(R.id.mImgWeekTick);
        this.monthTick = findViewById(R.id.mImgMonthTick);
        this.monthDayTick = findViewById(R.id.mImgMonthDayTick);
        this.doneText = findViewById(R.id.mTvDone);
        // Starts from the type given to the constructor. A value outside 0 to 3 leaves every row
        // gray and no tick shown.
        int type = this.viewType;
        if (type == 0) {
            highlightLayout(this.dayLayout);
        } else if (type == 1) {
            highlightLayout(this.weekLayout);
        } else if (type == 2) {
            highlightLayout(this.monthLayout);
        } else if (type == 3) {
            highlightLayout(this.monthDayLayout);
        }
        // The day row uses this package's MultiClickListener with type 0, the week row
        // RepeatSaveClickListener with type 0, and the month-day row ActionClickListener with type
        // 0. Each of these sets viewType and re-highlights its row. The month row uses a
        // same-named class from another package.
        this.dayLayout.setOnClickListener(new MultiClickListener(this, 0));
        this.weekLayout.setOnClickListener(new RepeatSaveClickListener(this, 0));
        this.monthLayout.setOnClickListener(new app.calendar.ui.MultiClickListener(2, this));
        this.monthDayLayout.setOnClickListener(new ActionClickListener(0, this));
        // Done is the only path shown that saves and applies the choice; dismissing the dialog
        // otherwise keeps none of it.
        this.doneText.setOnClickListener(new ViewTypeDoneListener(this));
    }
}
