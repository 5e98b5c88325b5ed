/*
 * Loads reminders whose IsDead column matches -1 from the Reminder table, orders them newest id
 * first, and shows them in a RecyclerView with an empty-state view as fallback. onCreateView binds
 * the views and analytics, onViewCreated opens the database and wires the buttons, and onResume,
 * which runs after both, re-queries and rebuilds the adapter each time the fragment returns. The
 * add button opens CreateReminderActivity in ADD mode with the next free id; openEditReminder
 * opens it in UPDATE mode from the title, date and similar fields, and is triggered automatically
 * when the arguments carry a matching pending id. Row selection is shared with the adapter through
 * its selectedItems and drives a contextual action mode held in a static field, which offers
 * delete-with-confirmation and select-all.
 */
package app.reminders.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.reminders.activities.CreateReminderActivity;
import com.caldania.agendaplanner.reminders.activities.DismissClickListener;
import com.caldania.agendaplanner.utils.ActivityUiUtils;
import com.caldania.agendaplanner.utils.CustomAlertDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import models.Reminder;
import adapters.DeleteClickListener;
import adapters.ReminderAdapter;
import database.ReminderDatabase;
import listeners.ReminderListener;

import java.util.ArrayList;
import java.util.Collections;

public class ReminderListFragment extends Fragment implements ReminderListener {

    /**
     * Set in onCreate, so it always points at the most recently created fragment.
     */
    public static ReminderListFragment instance;
    public FloatingActionButton addButton;
    public ImageView backButton;
    public RelativeLayout topBar;
    public LinearLayout emptyView;
    public RecyclerView recyclerView;
    public ReminderDatabase database;
    public ArrayList<Reminder> reminders = new ArrayList<>();
    public ReminderAdapter adapter;
    /**
     * Either the id of the reminder being edited or the id a new reminder will get; it is sent to
     * the editor as the "recordno" string.
     */
    public long recordId;
    /**
     * Static, so it is shared by every instance; null means no contextual bar is open.
     * toggleSelection opens it and onDestroyActionMode resets it to null.
     */
    public static ActionMode actionMode;

    public String categoryName;
    public String categoryColour;

    /**
     * title, description, date and time are copied from one reminder just before openEditReminder
     * reads them.
     */
    public String title;
    public String description;
    public String date;
    public String time;

    /**
     * Id from the "id1" argument of a reminder to open for editing on resume. Empty means none,
     * and it is cleared after use so the editor opens only once.
     */
    public String pendingReminderId = "";

    public FirebaseAnalytics analytics;
    /**
     * Makes the select-all menu item a toggle between selecting every row and clearing the
     * selection.
     */
    public boolean allSelected = false;
    public ActionModeCallback actionModeCallback;

    /**
     * Puts an empty "id1" in the arguments, so a fragment built here opens no reminder by itself.
     */
    public static ReminderListFragment newInstance(String categoryName, String categoryColour) {
        ReminderListFragment fragment = new ReminderListFragment();
        Bundle args = new Bundle();
        args.putString("CATEGORY_NAME", categoryName);
        args.putString("CATEGORY_COLOUR", categoryColour);
        args.putString("id1", "");
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Flips one row's selection in the adapter and keeps the action bar in step. For example,
     * selecting rows 2 and 5 shows "2 Selected" and hides topBar; deselecting both brings the
     * count to 0 and finishes the mode.
     */
    public final void toggleSelection(int position) {
        // The mode is started lazily on the first toggle, using the callback created in
        // onViewCreated.
        if (actionMode == null) {
            actionMode = this.getActivity().startActionMode(actionModeCallback);
        }
        adapter.selectedPosition = position;
        boolean isSelected = adapter.selectedItems.get(position, false);
        SparseBooleanArray selectedItems;
        if (isSelected) {
            selectedItems = adapter.selectedItems;
            selectedItems.delete(position);
        } else {
            selectedItems = adapter.selectedItems;
            selectedItems.put(position, true);
        }

        // Only this row is rebound so it redraws its selected state.
        adapter.notifyItemChanged(position);
        int checkedCount = adapter.selectedItems.size();
        if (checkedCount == 0) {
            topBar.setVisibility(View.VISIBLE);
            // Finishing runs onDestroyActionMode, which clears the selection and sets actionMode
            // back to null, so the next toggle starts a fresh mode.
            actionMode.finish();
        } else {
            actionMode.setTitle(String.valueOf(checkedCount) + " Selected");
            // invalidate calls onPrepareActionMode, which reports the menu as unchanged, so only
            // the title is refreshed.
            actionMode.invalidate();
            topBar.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the edit fields, which must be filled first, and starts the editor in UPDATE mode with
     * request code 4; the add path uses 3.
     */
    public final void openEditReminder() {
        String title = this.title;
        String description = this.description;
        String recordNumber = String.valueOf(this.recordId);
        String time = this.time;
        String date = this.date;
        Intent intent = new Intent(this.getActivity(), CreateReminderActivity.class);
        intent.putExtra("titlefrom", title);
        intent.putExtra("descriptionfrom", description);
        intent.putExtra("add_or_update", "UPDATE");
        intent.putExtra("recordno", recordNumber);
        intent.putExtra("Rem_Time", time);
        intent.putExtra("Rem_Date", date);
        intent.putExtra("PICK_CATEGORY_NAME", this.categoryName);
        intent.putExtra("PICK_CATEGORY_COLOUR", this.categoryColour);
        // -1 is the same IsDead value onResume filters on, so the edited reminder stays in this
        // list.
        intent.putExtra("PICK_REM_IS_DELETED", -1);
        intent.putExtra("PICK_REM_IS_COMPLETED", 0);
        intent.putExtra("PICK_REM_IS_FROM_BIN", false);
        this.startActivityForResult(intent, 4);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Arguments are null when the fragment was not built through newInstance; the fields then
        // keep their defaults, including the empty pending id.
        if (getArguments() != null) {
            this.categoryName = this.getArguments().getString("CATEGORY_NAME");
            this.categoryColour = this.getArguments().getString("CATEGORY_COLOUR");
            this.pendingReminderId = this.getArguments().getString("id1");

        }
    }

    @SuppressLint("MissingPermission")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reminders, container, false);

        addButton = view.findViewById(R.id.mFBAddNewReminder);
        backButton = view.findViewById(R.id.mImgBack);
        topBar = view.findViewById(R.id.mRlTop);
        emptyView = view.findViewById(R.id.mLlNoData);

        recyclerView = view.findViewById(R.id.mRvReminders);
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearlayoutmanager);
        // Stops one multi-touch gesture from reaching two rows at once, so two rows can't be
        // pressed together.
        recyclerView.setMotionEventSplittingEnabled(false);
        recyclerView.setHasFixedSize(true);
        // A fresh list for each new view; onResume fills it.
        reminders = new ArrayList<>();

        // onResume logs to this object, so it relies on onCreateView having run first.
        analytics = FirebaseAnalytics.getInstance(requireActivity());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        Bundle bundle = new Bundle();
        bundle.putString("PageView", "Reminder Data");
        analytics.logEvent("Details", bundle);

        // Two background colours handed out to rows in turn.
        String defaultReminderColours[] = new String[]{"#DCFFDD", "#FFDCDE"};
        // Cleared because onResume reloads on every return; otherwise the rows would be added
        // again.
        reminders.clear();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("Reminder");
        // database comes from onViewCreated, which the fragment lifecycle runs before onResume.
        // Rows come back in ascending ID order and are re-sorted below.
        Cursor cursor = builder.query(database.db, null, "IsDead like ?", new String[]{"-1"}, null, null, "ID");

        // Index into defaultReminderColours that cycles 0, 1, 0, 1 over the rows.
        int category_colour = 0;

        if (cursor.moveToFirst()) {
            do {
                Reminder reminder = new Reminder();

                reminder.id = cursor.getLong(
                        cursor.getColumnIndex("ID"));

                cursor.getString(
                        cursor.getColumnIndex("DateTime"));

                reminder.title = cursor.getString(
                        cursor.getColumnIndex("Title"));

                reminder.description = cursor.getString(
                        cursor.getColumnIndex("Description"));

                reminder.time = cursor.getString(
                        cursor.getColumnIndex("Time"));

                reminder.date = cursor.getString(
                        cursor.getColumnIndex("Date"));

                reminder.categoryName = cursor.getString(
                        cursor.getColumnIndex("ColReminderCategory"));

                // The stored category colour is kept apart from categoryColour, which receives the
                // alternating default below; opening a pending reminder uses this stored value.
                reminder.savedCategoryColour = cursor.getString(
                        cursor.getColumnIndex("ColReminderCategoryColor"));

                // alternate between the two default colours
                if (category_colour == 2) {
                    category_colour = 0;
                }

                // Example: rows with ids 4, 6 and 9 get index 0, 1 and 0, so "#DCFFDD", "#FFDCDE",
                // "#DCFFDD". The later reverse sort keeps neighbouring rows in different colours.
                if (category_colour < 2) {
                    reminder.categoryColour = defaultReminderColours[category_colour];
                    ++category_colour;
                }

                cursor.getInt(
                        cursor.getColumnIndex("IsDead"));

                cursor.getInt(
                        cursor.getColumnIndex("IsComplete"));

                reminders.add(reminder);
            } while (cursor.moveToNext());
        }

        // Every row has been copied into Reminder objects, so the cursor can be closed before the
        // adapter is built.
        cursor.close();

        // Newest first: ids 3, 7 and 5 become 7, 5, 3.
        Collections.sort(reminders, new ReminderIdComparator());

        // A new adapter is built on every resume over the reloaded list, with this fragment as its
        // listener.
        adapter = new ReminderAdapter(this.getActivity(), reminders, this);
        recyclerView.setAdapter(adapter);

        // Ids are compared as strings, so a pending "12" matches the reminder with id 12. On a
        // match the reminder's own stored category name and colour replace those from the
        // arguments before the editor opens.
        if (!TextUtils.isEmpty(pendingReminderId)) {
            for (Reminder reminder : reminders)
                if (String.valueOf(reminder.id).equalsIgnoreCase(pendingReminderId)) {

                    recordId = reminder.id;
                    title = reminder.title;
                    description = reminder.description;
                    date = reminder.date;
                    time = reminder.time;
                    categoryName = reminder.categoryName;
                    categoryColour = reminder.savedCategoryColour;
                    openEditReminder();
                    // Once cleared, no later row can match, because String.valueOf of a long is
                    // never empty; so at most one editor opens.
                    pendingReminderId = "";
                }
        }

        // Shows the empty-state view only when the reload found no rows.
        if (reminders != null && reminders.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created here rather than in onCreateView, but still before onResume, which queries it.
        database = new ReminderDatabase(this.getActivity());

        // toggleSelection needs this callback to open the action mode, so it must exist before any
        // row can be selected.
        actionModeCallback = new ActionModeCallback();

        this.backButton.setOnClickListener(new BackClickListener());

        this.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUiUtils.disableViewBriefly(view);
                recordId = DatabaseUtils.queryNumEntries(database.db, "Reminder") + 1;
                // Once a row is deleted the count falls short of the ids in use, and the number
                // would be another reminder's alarm code: it must be the ID the insert gets.
                recordId = DatabaseUtils.longForQuery(database.db, "SELECT IFNULL(MAX(ID), 0) + 1 FROM Reminder", null);
                String recordNumber = String.valueOf(recordId);
                String time = "ignore";
                String date = "ignore";
                String categoryName = getResources().getString(R.string.default_category_name);
                // This is a signed decimal ARGB integer written as text, not a "#RRGGBB" string
                // like the defaults used in onResume.
                String categoryColour = String.valueOf(getResources().getColor(R.color.colorPrimary));
                Intent intent = new Intent(getActivity(), CreateReminderActivity.class);
                intent.putExtra("titlefrom", "ignore");
                intent.putExtra("descriptionfrom", "ignore");
                intent.putExtra("add_or_update", "ADD");
                intent.putExtra("recordno", recordNumber);
                intent.putExtra("Rem_Time", time);
                intent.putExtra("Rem_Date", date);
                intent.putExtra("PICK_CATEGORY_NAME", categoryName);
                intent.putExtra("PICK_CATEGORY_COLOUR", categoryColour);
                intent.putExtra("PICK_REM_IS_DELETED", -1);
                intent.putExtra("PICK_REM_IS_COMPLETED", 0);
                intent.putExtra("PICK_REM_IS_FROM_BIN", false);
                // Request code 3 marks the add flow; openEditReminder uses 4.
                startActivityForResult(intent, 3);
            }
        });
    }

    /**
     * Drives the contextual bar shown while rows are selected; it reads and clears the same
     * adapter.selectedItems that toggleSelection fills.
     */
    public final class ActionModeCallback
            implements ActionMode.Callback {

        @Override
        public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Returning true lets the mode start with the delete and select-all items.
            mode.getMenuInflater().inflate(R.menu.category_list_menu, menu);
            return true;

        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // false tells the system the menu did not change when toggleSelection invalidates the
            // mode.
            return false;
        }

        @Override
        public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.deleteItem:

                    // Positions are copied out first because show() does not wait for the user,
                    // and mode.finish() below empties selectedItems through onDestroyActionMode.
                    // DeleteClickListener receives this copy.
                    ArrayList<Integer> selectedPositions = new ArrayList<>(adapter.selectedItems.size());
                    for (int i = 0; i < adapter.selectedItems.size(); i++) {
                        selectedPositions.add(Integer.valueOf(adapter.selectedItems.keyAt(i)));
                    }
                    CustomAlertDialog dialog = new CustomAlertDialog(adapter.context);
                    dialog.setCancelable(true);
                    dialog.title = adapter.context.getResources().getString(R.string.alert);
                    dialog.iconResId = android.R.drawable.ic_dialog_alert;
                    // Picks the plural or singular noun. Example: with 3 rows selected the message
                    // reads delete_sure, then "3", then the reminders_ text and "?".
                    if (adapter.selectedItems.size() > 1) {
                        dialog.message = adapter.context.getResources().getString(R.string.delete_sure) + " "
                                + adapter.selectedItems.size() + " "
                                + adapter.context.getResources().getString(R.string.reminders_) + "?";
                    } else {
                        dialog.message = adapter.context.getResources().getString(R.string.delete_sure) + " "
                                + adapter.selectedItems.size() + " "
                                + adapter.context.getResources().getString(R.string.reminder_) + "?";
                    }
                    dialog.setPositiveButton(adapter.context.getResources().getString(R.string.delete),
                            new DeleteClickListener(adapter, selectedPositions, dialog));
                    dialog.setNegativeButton(adapter.context.getResources().getString(R.string.cancel),
                            new DismissClickListener(dialog));
                    // BadTokenException is thrown when the window the dialog would attach to is no
                    // longer valid.
                    try {
                        dialog.show();
                    } catch (WindowManager.BadTokenException ignored) {
                        // the activity window is gone, nothing to show the dialog on
                    }

                    // The bar closes at once; rows are removed later, only if the dialog's delete
                    // button is pressed.
                    adapter.notifyDataSetChanged();
                    mode.finish();
                    return true;
                case R.id.selectAllItem:

                    // A second press clears everything and closes the bar. A first press clears
                    // the selection, then toggles each index from 0 to size - 1, each of which
                    // adds a row, ending with the title "N Selected".
                    if (allSelected) {
                        adapter.selectedItems.clear();
                        adapter.notifyDataSetChanged();
                        mode.finish();
                        allSelected = false;
                    } else {
                        adapter.selectedItems.clear();
                        adapter.notifyDataSetChanged();
                        for (int i = 0; i < reminders.size(); i++)
                            toggleSelection(i);
                        allSelected = true;
                    }
                    return true;
            }
            // Other items are left unhandled.
            return false;
        }

        @Override
        public final void onDestroyActionMode(ActionMode mode) {
            // Runs however the mode ends, so the selection, the static actionMode, the select-all
            // flag and the top bar are always reset together.
            adapter.selectedItems.clear();
            adapter.notifyDataSetChanged();
            actionMode = null;
            allSelected = false;
            topBar.setVisibility(View.VISIBLE);
        }
    }
}
