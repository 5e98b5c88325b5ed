/*
 * Builds the custom repeat dialog: period tabs for day, week, month and year, a repeat interval,
 * weekday toggles and an end condition. onCreate finds every view and attaches separate listener
 * objects that read and write this dialog's public fields. It then sets defaults: day period,
 * interval and count from the _1 string, an endless summary, today's weekday toggled and today's
 * date in the end-date field. Weekday listeners keep dayNames and dayShortNames in step with the
 * toggles, and RepeatEndChangeListener keeps the summary texts and panels in step with the end
 * option.
 */
package app.calendar.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.res.ResourcesCompat;

import listeners.RepeatListener;
import com.caldania.agendaplanner.R;
import org.joda.time.LocalDate;
import app.calendar.dialog.ActionClickListener;
import app.calendar.dialog.MultiClickListener;
import app.calendar.dialog.PreviousPageClickListener;
import app.calendar.dialog.RepeatSaveClickListener;
import toggles.CheckedChangeDispatcher;
import app.calendar.ui.CheckChangeListener;
import app.calendar.ui.SettingsToggleListener;
import app.calendar.ui.ToggleCheckListener;
import app.calendar.ui.WeekdayCheckListener;

public final class RepeatOptionDialog extends Dialog {
    public static final int DEFAULT_PERIOD = 0;
    public Context context;
    public TextView cancelView, doneView;
    public TextView dayTab, weekTab, monthTab, yearTab;
    public TextView repeatEveryLabel, aDateText;
    public EditText repeatInput, repeatCountInput;
    public LinearLayout repeatView, repeatDateView;
    public RelativeLayout repeatOnLayout;
    public RadioGroup endGroup;
    public Resources resources;
    public String summaryText;
    /**
     * Full weekday names are appended with no separator, in the order the toggles were checked;
     * dayShortNames follows the same order.
     */
    public StringBuilder dayNames;
    public StringBuilder dayShortNames;
    public ToggleButton sundayToggle, mondayToggle, tuesdayToggle, wednesdayToggle;
    public ToggleButton thursdayToggle, fridayToggle, saturdayToggle;
    public String summaryShortText;
    /**
     * Period index; RepeatTabClickListener sets it to 0 for the day tab.
     */
    public int period;
    public boolean valid;
    public RepeatListener callback;
    /**
     * Holds the date at the time onCreate ran, used only to pick which weekday toggle starts
     * checked.
     */
    public LocalDate repeatRule;

    public RepeatOptionDialog(Context context) {
        super(context);
        this.summaryText = "";
        this.summaryShortText = "";
        this.period = 0;
        this.valid = false;
        this.callback = null;
        this.context = context;
    }

    /**
     * Enables the toggle at once and again 500 ms later, through a Handler on the calling thread's
     * looper. A looper must therefore exist on that thread, as it does on the main thread.
     */
    public static void enableAfterDelay(final ToggleButton toggle) {
        toggle.setEnabled(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toggle.setEnabled(true);
            }
        }, 500L);
    }

    /**
     * Resets all four tabs to the unselected look, then gives the passed view the selected look.
     * After a call with one of the four tabs, exactly one tab appears selected.
     */
    public final void selectPeriod(TextView textView) {
        dayTab.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.bg_gray_border_dialog_10dp, null));
        weekTab.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.bg_gray_border_dialog_10dp, null));
        monthTab.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.bg_gray_border_dialog_10dp, null));
        yearTab.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.bg_gray_border_dialog_10dp, null));
        dayTab.setTextColor(ResourcesCompat.getColor(resources, R.color.text_gray_color, null));
        weekTab.setTextColor(ResourcesCompat.getColor(resources, R.color.text_gray_color, null));
        monthTab.setTextColor(ResourcesCompat.getColor(resources, R.color.text_gray_color, null));
        yearTab.setTextColor(ResourcesCompat.getColor(resources, R.color.text_gray_color, null));
        textView.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.bg_primary_fill_10dp, null));
        textView.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null));
        // Tabs are told apart by view id. A view that is not one of the four still gets the
        // selected look, but the label stays unchanged.
        if (textView.getId() == dayTab.getId()) {
            repeatEveryLabel.setText(resources.getString(R.string.day));
        } else if (textView.getId() == weekTab.getId()) {
            repeatEveryLabel.setText(resources.getString(R.string.week));
        } else if (textView.getId() == monthTab.getId()) {
            repeatEveryLabel.setText(resources.getString(R.string.month));
        } else if (textView.getId() == yearTab.getId()) {
            repeatEveryLabel.setText(resources.getString(R.string.year));
        }

        // weekday toggles are only shown for the weekly period
        if (textView.getId() == weekTab.getId()) {
            repeatOnLayout.setVisibility(View.VISIBLE);
        } else {
            repeatOnLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(1);
        setContentView(R.layout.dialog_customize_repeat_option);
        this.getWindow().setBackgroundDrawableResource(17170445);
        // resources must be set before selectPeriod, the listeners or the defaults below use it.
        this.resources = this.context.getResources();
        this.dayTab = this.findViewById(R.id.mTvDaily);
        this.weekTab = this.findViewById(R.id.mTvWeekly);
        this.monthTab = this.findViewById(R.id.mTvMonthly);
        this.yearTab = this.findViewById(R.id.mTvYearly);
        this.repeatEveryLabel = this.findViewById(R.id.mTvRepeatEvery);
        this.cancelView = this.findViewById(R.id.mTvCancel);
        this.doneView = this.findViewById(R.id.mTvDone);
        this.repeatInput = (EditText) this.findViewById(R.id.mEtRepeat);
        this.repeatOnLayout = this.findViewById(R.id.mRlRepeatOn);
        this.sundayToggle = this.findViewById(R.id.mTbSunday);
        this.mondayToggle = this.findViewById(R.id.mTbMonday);
        this.tuesdayToggle = this.findViewById(R.id.mTbTuesday);
        this.wednesdayToggle = this.findViewById(R.id.mTbWednesday);
        this.thursdayToggle = this.findViewById(R.id.mTbThursday);
        this.fridayToggle = this.findViewById(R.id.mTbFriday);
        this.saturdayToggle = this.findViewById(R.id.mTbSaturday);
        this.endGroup = this.findViewById(R.id.mRadioGroup);
        RadioButton radioButton = this.findViewById(R.id.mRbRepeat);
        this.aDateText = this.findViewById(R.id.mTvADate);
        this.repeatView = this.findViewById(R.id.mLlRepeatView);
        this.repeatDateView = this.findViewById(R.id.mLlRepeatDateView);
        this.repeatCountInput = this.findViewById(R.id.mTvRepeatCount);
        // Each tab, toggle and button gets its own listener object that holds this dialog.
        this.dayTab.setOnClickListener(new RepeatTabClickListener(this));
        this.weekTab.setOnClickListener(new app.calendar.ui.MultiClickListener(5, this));
        this.monthTab.setOnClickListener(new ActionClickListener(1, this));
        this.yearTab.setOnClickListener(new PreviousPageClickListener(this, 2));
        this.sundayToggle.setOnCheckedChangeListener(new SundayCheckListener(this));
        this.mondayToggle.setOnCheckedChangeListener(new MondayCheckListener(this));
        this.tuesdayToggle.setOnCheckedChangeListener(new CheckChangeListener(1, this));
        this.wednesdayToggle.setOnCheckedChangeListener(new WeekdayCheckListener(1, this));
        this.thursdayToggle.setOnCheckedChangeListener(new ToggleCheckListener(this, 1));
        this.fridayToggle.setOnCheckedChangeListener(new SettingsToggleListener(this, 1));
        this.saturdayToggle.setOnCheckedChangeListener(new CheckedChangeDispatcher(1, this));
        this.aDateText.setOnClickListener(new DatePickerOpenListener(this));
        this.cancelView.setOnClickListener(new MultiClickListener(this, 1));
        this.endGroup.setOnCheckedChangeListener(new RepeatEndChangeListener(this));
        this.doneView.setOnClickListener(new RepeatSaveClickListener(this, 1));
        // Runs only after every view is found, since it touches all four tabs, the label and the
        // weekday layout. Because the day tab is not the week tab, it also hides the weekday
        // toggles.
        this.selectPeriod(this.dayTab);
        this.repeatInput.setText(this.resources.getString(R.string._1));
        this.repeatCountInput.setText(this.resources.getString(R.string._1));
        this.summaryText = this.resources.getString(R.string.endlessly);
        this.summaryShortText = this.resources.getString(R.string.endlessly);
        // The builders must exist before today's toggle is checked below. setChecked fires that
        // toggle's listener when the state changes, and the listener appends to them; for a
        // Monday, MondayCheckListener appends the Monday names.
        this.dayNames = new StringBuilder();
        this.dayShortNames = new StringBuilder();
        // pre-checks today's weekday (1 = Monday ... 7 = Sunday)
        this.repeatRule = new LocalDate();
        if (this.repeatRule.getDayOfWeek() == 1) {
            this.mondayToggle.setChecked(true);
        } else if (this.repeatRule.getDayOfWeek() == 2) {
            this.tuesdayToggle.setChecked(true);
        } else if (this.repeatRule.getDayOfWeek() == 3) {
            this.wednesdayToggle.setChecked(true);
        } else if (this.repeatRule.getDayOfWeek() == 4) {
            this.thursdayToggle.setChecked(true);
        } else if (this.repeatRule.getDayOfWeek() == 5) {
            this.fridayToggle.setChecked(true);
        } else if (this.repeatRule.getDayOfWeek() == 6) {
            this.saturdayToggle.setChecked(true);
        } else if (this.repeatRule.getDayOfWeek() == 7) {
            this.sundayToggle.setChecked(true);
        }

        // A DatePicker is created only to read today's date. Its month is zero-based, hence the
        // added one, giving the day-month-year text the picker fragment parses: day 5 of
        // zero-based month 2 reads "5-3-" followed by the year.
        DatePicker mDate = new DatePicker(context);
        Integer mMonth = Integer.parseInt(String.valueOf(mDate.getMonth())) + 1;
        String mTime = mDate.getDayOfMonth() + "-" + mMonth + "-" + mDate.getYear();
        aDateText.setText(mTime);
    }
}
