/*
 * Builds the set-reminder dialog. On creation it logs a page-view event, binds the title field,
 * time picker, colour list and three buttons, opens a ReminderDatabase, and loads the colour
 * palette from a resource array. Picker changes reach the time field through DateChangeListener,
 * and the colour list writes the tapped index into selectedColor. These dialog fields act as
 * shared state that SaveReminderClickListener reads when Save is tapped. They are only filled in
 * onCreate, so the save handler relies on onCreate having run.
 */
package app.reminder;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.callerinfo.others.DateTimePicker;
import com.caldania.agendaplanner.callerinfo.others.WrapContentLinearLayoutManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.calendar.ui.ClickDispatchListener;

import java.util.Calendar;

import app.calendar.dialog.NextPageClickListener;
import database.ReminderDatabase;

public final class ReminderDialog extends Dialog {
    public static final int DEFAULT_VALUE = 0;
    public ImageView dismissButton;
    public EditText titleInput;
    public DateTimePicker timePicker;
    public ReminderDatabase database;
    /**
     * Epoch milliseconds of the chosen reminder time, written by DateChangeListener and read on
     * save.
     */
    public long time;
    public TextView cancelButton;
    public TextView saveButton;
    public Context context;
    public String mobileNumber;
    public String name;
    /**
     * Index into colors of the chosen swatch, not a colour value; it starts at the first entry and
     * is changed by taps in ColorAdapter.
     */
    public int selectedColor = 0;
    public int[] colors;
    public RecyclerView colorList;
    public ColorAdapter colorAdapter;
    public FirebaseAnalytics analytics;

    /**
     * name and mobileNumber are kept for the save handler, which uses them in the reminder title
     * and the alarm intent extras.
     */
    public ReminderDialog(FragmentActivity activity, String name, String mobileNumber) {
        super(activity);
        context = activity;
        this.name = name;
        this.mobileNumber = mobileNumber;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_set_reminder);
        setCancelable(true);
        // A transparent window background means only the layout's own background is drawn, not the
        // default dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        analytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("PageView", "SetReminderDialog");
        analytics.logEvent("Details", bundle);

        dismissButton = findViewById(R.id.mImgDismiss);
        titleInput = findViewById(R.id.reminderTitle);
        timePicker = findViewById(R.id.time_picker);
        colorList = findViewById(R.id.reminderColorListView);
        cancelButton = findViewById(R.id.mTvCancel);
        saveButton = findViewById(R.id.mTvSave);

        dismissButton.setOnClickListener(new NextPageClickListener(1, this));
        cancelButton.setOnClickListener(new ClickDispatchListener(1, this));
        saveButton.setOnClickListener(new SaveReminderClickListener(this));

        database = new ReminderDatabase(getContext());

        timePicker.setOnDateChangeListener(new DateChangeListener(this));
        timePicker.setDate(Calendar.getInstance().getTimeInMillis());

        // Reads the palette into a plain int array in resource order; an entry with no value
        // becomes 0.
        TypedArray array = context.getResources().obtainTypedArray(R.array.reminder_colors);
        colors = new int[array.length()];
        for (int i = 0; i < array.length(); i++) {
            colors[i] = array.getColor(i, 0);
        }

        colorAdapter = new ColorAdapter(getContext());

        colorList.setLayoutManager(new WrapContentLinearLayoutManager());
        colorList.setAdapter(colorAdapter);
    }

    /**
     * Shows one swatch per palette entry, reading the outer dialog's colors and selectedColor
     * directly rather than keeping its own copy.
     */
    public final class ColorAdapter extends RecyclerView.Adapter {
        public Context context;

        public ColorAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            // colors is null until onCreate fills it, so the list reports no items before that.
            return colors != null ? colors.length : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ColorViewHolder viewHolder = (ColorViewHolder) holder;
            // Every swatch uses the same image, tinted with its palette colour.
            viewHolder.colorView.setImageTintList(ColorStateList.valueOf(colors[position]));
            // Only the selected color shows its highlight frame
            if (position == selectedColor) {
                viewHolder.selectedFrame.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selectedFrame.setVisibility(View.GONE);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_reminder_color, parent, false);
            return new ColorViewHolder(view);
        }

        public final class ColorViewHolder extends RecyclerView.ViewHolder {
            public FrameLayout mainFrame;
            public ImageView colorView;
            public FrameLayout selectedFrame;
            public static final int DEFAULT_FLAG = 0;

            public ColorViewHolder(View itemView) {
                super(itemView);
                mainFrame = itemView.findViewById(R.id.frameMain);
                colorView = itemView.findViewById(R.id.frame_color_item);
                selectedFrame = itemView.findViewById(R.id.frame_selected_back);

                // A tap selects this swatch's colour and redraws the highlight frames.
                mainFrame.setOnClickListener(view -> {
                    selectedColor = getAdapterPosition();
                    notifyDataSetChanged();
                });
            }
        }
    }
}
