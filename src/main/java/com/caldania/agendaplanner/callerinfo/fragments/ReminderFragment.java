/*
 * Shows a contact's reminders in a list, with an empty-state panel and a button that opens a
 * dialog to add a reminder for the contact's name and number. getInstance stores the contact.
 * onCreateView binds the views and picks a light or dark empty-state image. onViewCreated then
 * loads reminders from ReminderDatabase and calls initView, which wires the adapter and the add
 * button. refreshUi later reloads from the database and switches between the list and the empty
 * panel, and analytics events are logged on each resume and on each add tap.
 */
package com.caldania.agendaplanner.callerinfo.fragments;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.utils.AppConstants;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import app.reminder.ReminderDialog;
import adapter.ReminderAdapter;
import database.ReminderDatabase;
import listener.ReminderItemListener;
import model.Reminder;

@Keep
public class ReminderFragment extends Fragment {

    private ImageView mImgEmpty;
    public LinearLayout mImgEmptyView;
    private LinearLayout mLlAddReminder;
    private RecyclerView mRvReminder;
    private SwipeRefreshLayout mSwipeRefresh;

    public ReminderDatabase databaseHelper;
    public ArrayList<Reminder> reminderList;
    public ReminderAdapter reminderAdapter;
    private String contactName = "";
    private String contactNumber = "";
    private boolean isnight = false, theme_manual = false;
    public FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Holds the most recently created instance, since onCreate overwrites it each time a fragment
     * of this class is created.
     */
    public static ReminderFragment reminderFragment;

    /**
     * Sets the contact fields directly on the new instance rather than through arguments, so they
     * start as empty strings in any instance not built here.
     */
    public static ReminderFragment getInstance(String contactName, String contactNumber) {
        ReminderFragment reminderFragment = new ReminderFragment();
        reminderFragment.contactName = contactName;
        reminderFragment.contactNumber = contactNumber;
        return reminderFragment;
    }

    // No extras are supplied to view models of this fragment
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Needs the views bound in onCreateView and the adapter and list built in onViewCreated. It
     * appends to the adapter's items without clearing them first.
     */
    public void initView() {
        mRvReminder.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvReminder.setAdapter(reminderAdapter);
        reminderAdapter.items.addAll(reminderList);
        reminderAdapter.notifyDataSetChanged();
        // With no reminders only the empty panel shows; the list view's visibility is left as laid
        // out here, unlike refreshUi.
        if (reminderList.size() > 0) {
            mImgEmptyView.setVisibility(View.GONE);
        } else {
            mImgEmptyView.setVisibility(View.VISIBLE);
        }
        mLlAddReminder.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("Button", "AddReminder");
            mFirebaseAnalytics.logEvent("Reminder", bundle);
            // The dialog receives the same contact name and number this fragment was created with.
            Dialog dialog = new ReminderDialog(getActivity(), contactName, contactNumber);
            // BadTokenException is thrown when a dialog is shown against a window that no longer
            // has a valid token, so it is caught to keep the tap from crashing.
            try {
                if (!dialog.isShowing())
                    dialog.show();
            } catch (WindowManager.BadTokenException ignored) {
                ignored.printStackTrace();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reminderFragment = ReminderFragment.this;

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_reminder_cdo, container, false);
        mLlAddReminder = rootView.findViewById(R.id.mLlAddReminder);
        mImgEmpty = rootView.findViewById(R.id.mImgEmpty);
        mImgEmptyView = rootView.findViewById(R.id.mImgEmptyView);
        mRvReminder = rootView.findViewById(R.id.mRvReminder);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        // The stored dark-mode flag wins. Only when it is false does the manual-theme flag decide
        // between forcing the light image or following the system setting.
        isnight = SharedPreferenceUtils.getInstance(getActivity()).getBoolean(AppConstants.darkModeKey);
        theme_manual = SharedPreferenceUtils.getInstance(getActivity()).getBooleanWithDefault(AppConstants.themeManualKey, false);

        if (isnight) {
            mImgEmpty.setImageResource(R.drawable.ic_empty_reminder_dark);
        } else {
            if (theme_manual) {
                mImgEmpty.setImageResource(R.drawable.ic_empty_reminder);
            } else {
                // No theme chosen: follow the system night mode
                if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                    mImgEmpty.setImageResource(R.drawable.ic_empty_reminder_dark);
                } else {
                    mImgEmpty.setImageResource(R.drawable.ic_empty_reminder);
                }
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the analytics instance again and logs a page view on every resume, including
        // returns from the add dialog.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle bundle = new Bundle();
        bundle.putString("PageView", "Reminder");
        mFirebaseAnalytics.logEvent("Details", bundle);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The database, list and adapter are created here, after the views exist, so that initView
        // can use them all.
        databaseHelper = new ReminderDatabase(getContext());
        reminderList = new ArrayList<>();
        // Without a contact number nothing is read, and the empty list makes initView show the
        // empty panel.
        if (!TextUtils.isEmpty(contactNumber)) {
            reminderList = databaseHelper.getAllReminders();
        }
        // Guards against getAllReminders returning null, so initView can still call size on the
        // list.
        if (reminderList == null)
            reminderList = new ArrayList<>();
        reminderAdapter = new ReminderAdapter(getContext());
        reminderAdapter.listener = new ReminderItemListener() {
        };
        initView();
    }

    /**
     * Requires onViewCreated to have run, because it uses databaseHelper, the adapter and the
     * views. It reloads every reminder, replaces the adapter's items, then shows either the list
     * or the empty panel.
     */
    public void refreshUi() {
        reminderList = new ArrayList<>();
        TextUtils.isEmpty(contactNumber);
        reminderList = databaseHelper.getAllReminders();
        reminderAdapter.items.clear();
        reminderAdapter.items.addAll(reminderList);
        reminderAdapter.notifyDataSetChanged();

        if (!reminderList.isEmpty()) {
            mRvReminder.setVisibility(View.VISIBLE);
            mImgEmptyView.setVisibility(View.GONE);
        } else {
            mRvReminder.setVisibility(View.GONE);
            mImgEmptyView.setVisibility(View.VISIBLE);
        }
    }

    public void onDeleteClick(int i) {
    }

}
