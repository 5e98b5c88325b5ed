/*
 * onCreate reads the call extras, resolves the contact, then fills the header and builds the four
 * tab fragments from the resolved name and number. A static field points at the live instance from
 * onCreate until onDestroy. The static onCloseClick and onActionClick take the activity explicitly
 * and act only on it.
 */
package com.caldania.agendaplanner.callerinfo.activities;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.callerinfo.fragments.AfterCallFragment;
import com.caldania.agendaplanner.callerinfo.fragments.MessageFragment;
import com.caldania.agendaplanner.callerinfo.fragments.MoreOptionFragment;
import com.caldania.agendaplanner.callerinfo.fragments.ReminderFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.Date;

import app.calendar.ui.BaseActivity;
import app.ui.ActionClickListener;
import app.ui.DelegatingClickListener;

/**
 * The after-call screen: the caller's name (looked up by number, else the number), the call type,
 * time and duration, and four tabs: calendar, message, reminder and more options. The extra "pos"
 * picks the tab shown first.
 */
public class CallerInfoActivity extends BaseActivity {
    /**
     * Holds the most recently created instance; only that same instance clears it in onDestroy.
     */
    public static CallerInfoActivity callerInfoActivity;

    public String mobileNumber;
    /**
     * Empty unless lookUpContact finds a match, so the name check and fragment arguments get an
     * empty string for unknown numbers.
     */
    public String contactId = "";
    public String contactName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caller_info);
        callerInfoActivity = this;
        Intent intent = getIntent();
        mobileNumber = intent.getStringExtra("mobile_number");
        // A missing StartTime extra falls back to the moment the screen opens.
        long startTime = intent.getLongExtra("StartTime", System.currentTimeMillis());
        String callType = intent.getStringExtra("CallType");
        String duration = intent.getStringExtra("duration");
        // Must run before the header and fragments below, which read contactId and contactName.
        lookUpContact();

        ((TextView) findViewById(R.id.mTvCallerName)).setText(TextUtils.isEmpty(contactName) ? mobileNumber : contactName);
        // getTimeFormat follows the device's 12- or 24-hour setting; with callType "Missed" and no
        // duration the line reads "Missed · 10:42".
        String details = DateFormat.getTimeFormat(this).format(new Date(startTime));
        if (!TextUtils.isEmpty(callType)) {
            details = callType + " · " + details;
        }
        if (!TextUtils.isEmpty(duration)) {
            details = details + " · " + duration;
        }
        ((TextView) findViewById(R.id.mTvCallDetails)).setText(details);
        findViewById(R.id.mImgCallerClose).setOnClickListener(new DelegatingClickListener(1, this));
        findViewById(R.id.mImgCallerAction).setOnClickListener(new ActionClickListener(1, this));

        Bundle arguments = new Bundle();
        arguments.putString("contactID", contactId);
        arguments.putString("contactName", contactName);
        arguments.putString("contactNumber", mobileNumber);
        MoreOptionFragment moreOptionFragment = new MoreOptionFragment();
        moreOptionFragment.setArguments(arguments);
        // The order here must match the caller_info_tabs array, which getPageTitle indexes by the
        // same position; a shorter array would throw there.
        Fragment[] fragments = {new AfterCallFragment(), MessageFragment.getInstance(mobileNumber),
                ReminderFragment.getInstance(contactName, mobileNumber), moreOptionFragment};
        String[] titles = getResources().getStringArray(R.array.caller_info_tabs);

        ViewPager pager = findViewById(R.id.mCallerPager);
        // A limit of fragments.length - 1, here 3, keeps every tab alive off screen, so switching
        // tabs never recreates one.
        pager.setOffscreenPageLimit(fragments.length - 1);
        // With this behaviour only the visible tab reaches RESUMED; the others stop at STARTED.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.mCallerTabs)).setupWithViewPager(pager);
        // Without "pos" the first tab shows; ViewPager clamps values outside 0 to 3 to the nearest
        // tab.
        pager.setCurrentItem(intent.getIntExtra("pos", 0));
    }

    /**
     * Fills contactId and contactName from the contacts entry of the number. They stay empty for
     * an unknown number or without the contacts permission.
     */
    private void lookUpContact() {
        if (TextUtils.isEmpty(mobileNumber)) {
            return;
        }
        // Uri.encode keeps characters such as '#' or '/' in the number from breaking the lookup
        // path.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(mobileNumber));
        try (Cursor cursor = getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            // Only the first match is used when several contacts share the number; a null cursor
            // leaves both fields empty, and try-with-resources skips closing it.
            if (cursor != null && cursor.moveToFirst()) {
                contactId = cursor.getString(0);
                contactName = cursor.getString(1);
            }
        } catch (Exception e) {
            // Any query failure is only logged, and the screen carries on with the fields as they
            // stand.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Only this instance clears the field, so an older screen destroyed after a newer one
        // opened leaves the newer reference in place.
        if (callerInfoActivity == this) {
            callerInfoActivity = null;
        }
        super.onDestroy();
    }

    public static void onCloseClick(CallerInfoActivity activity, View view) {
        activity.finish();
    }

    /**
     * Calls the number back through the dialer.
     */
    public static void onActionClick(CallerInfoActivity activity, View view) {
        if (!TextUtils.isEmpty(activity.mobileNumber)) {
            // ACTION_DIAL opens the dialer with the number filled in and leaves the user to place
            // the call; an empty number does nothing.
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.mobileNumber)));
        }
    }
}
