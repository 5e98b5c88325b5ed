/*
 * Lists the device's calendars grouped by account in a two-level list so the user can pick one.
 * onCreate loads the accounts from CalendarEventHelper and hands them to AccountAdapter. Each
 * bound account row filters out holiday and birthday calendars and passes the rest to its own
 * CalendarAdapter. Each calendar row is a radio button whose CalendarCheckListener reads the pick
 * back through the adapter's dialog reference and that dialog's callback.
 */
package app.calendar.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.CalendarPickListener;
import com.caldania.agendaplanner.R;
import app.recur.CalendarEventHelper;
import models.CalendarAccount;
import models.CalendarEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CalendarAccountDialog extends Dialog {
    public Context context;
    /**
     * Must be set before the user checks a calendar. CalendarCheckListener casts it to
     * CreateEventActivity.CalendarPickHandler and writes into that handler's activity.
     */
    public CalendarPickListener callback = null;
    /**
     * Replaced in onCreate by the list from CalendarEventHelper.getCalendars. AccountAdapter holds
     * this same list object, so the filtering done while binding rows edits the calendar lists
     * inside it.
     */
    public ArrayList<CalendarAccount> accounts = new ArrayList<>();
    public RecyclerView accountList;

    public CalendarAccountDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(1);
        // The layout must be set before findViewById looks up the account list, or the lookup
        // finds nothing.
        setContentView(R.layout.dialog_calendar_account);
        getWindow().setBackgroundDrawableResource(17170445);
        this.accounts = new ArrayList<>();
        this.accounts = CalendarEventHelper.getCalendars(this.context);
        this.accountList = (RecyclerView)findViewById(R.id.mRvCalendarAccount);
        this.accountList.setHasFixedSize(true);
        // Account rows stack vertically, and each row carries its own nested RecyclerView of
        // calendars.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        this.accountList.setLayoutManager(layoutManager);
        AccountAdapter accountAdapter = new AccountAdapter(this.context, this.accounts);
        this.accountList.setAdapter(accountAdapter);
        Iterator<CalendarAccount> iterator = this.accounts.iterator();
        while (iterator.hasNext()) {
            // walks every calendar of every account without using it
            for (CalendarEntry calendar : iterator.next().calendars) {
            }
        }
    }

    /**
     * Adapter with one row per account: a name header plus a nested list of that account's
     * calendars.
     */
    public final class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.AccountViewHolder>
    {
        public Context context;
        public List<CalendarAccount> accounts = new ArrayList<>();

        public AccountAdapter(Context context, List<CalendarAccount> accounts)
        {
            this.context = context;
            this.accounts = accounts;
        }

        @Override
        public int getItemCount()
        {
            return this.accounts.size();
        }

        @Override
        public void onBindViewHolder(AccountViewHolder holder, int position)
        {
            // holder.events is assigned the account's own calendars list by reference. The
            // removals below therefore shrink that list itself, and binding the same row again
            // finds those entries already gone.
            holder.events = this.accounts.get(position).calendars;
            Iterator<CalendarEntry> iterator = holder.events.iterator();
            // Logs every calendar name before filtering, under the CreateEventActivity tag.
            while (iterator.hasNext())
                Log.e("CreateEventActivity", iterator.next().displayName + "\n");
            // holiday and birthday calendars are left out of the list
            for (int i = 0; i < holder.events.size(); i++)
                if ((!holder.events.get(i).displayName.contains("Holidays")) && (!holder.events.get(i).displayName.equalsIgnoreCase("Birthdays")))
                {
                    // Visibility is set once per entry here and settled after the loop by whether
                    // any entry remains.
                    holder.nameText.setVisibility(0);
                    holder.nameText.setText(this.accounts.get(position).accountName);
                }
                else
                {
                    // Removing shifts later entries down one place, so i is stepped back to test
                    // the entry that now sits at the same index. For [Work, Holidays in X,
                    // Birthdays, Home], index 1 is removed and Birthdays moves to 1. It is tested
                    // next and removed, then Home at 1 is kept, leaving [Work, Home]. The holiday
                    // test is a case-sensitive substring match; the birthday test is a whole-name,
                    // case-insensitive match.
                    holder.events.remove(i);
                    i--;
                    holder.nameText.setVisibility(8);
                }
            // Shows the account name only when at least one calendar survived the filter,
            // overriding whatever the loop set last.
            holder.nameText.setVisibility(holder.events.isEmpty() ? View.GONE : View.VISIBLE);
            // A fresh CalendarAdapter is built on every bind, over the filtered list.
            CalendarAdapter calendarAdapter = new CalendarAdapter(holder.events);
            holder.calendarList.setAdapter(calendarAdapter);
        }

        @Override
        public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return new AccountViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_account, parent, false));
        }

        public final class AccountViewHolder extends RecyclerView.ViewHolder
        {
            public RecyclerView calendarList;
            public List<CalendarEntry> events = new ArrayList<>();
            public TextView nameText;

            public AccountViewHolder(View view)
            {
                super(view);
                this.nameText = ((TextView)view.findViewById(R.id.mTvAccountName));
                this.calendarList = ((RecyclerView)view.findViewById(R.id.mRvCalendars));
                this.calendarList.setHasFixedSize(true);
                this.events = new ArrayList<>();
                // Uses the context the dialog passed to the adapter, not the inflated view's
                // context.
                Context context = AccountAdapter.this.context;
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                this.calendarList.setLayoutManager(layoutManager);
            }
        }
    }

    /**
     * Adapter with one radio button per calendar of a single account.
     */
    public final class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.CalendarViewHolder>
    {
        // lets the check listener reach the dialog's callback
        public final CalendarAccountDialog dialog = CalendarAccountDialog.this;
        public List<CalendarEntry> calendars = new ArrayList<>();

        public CalendarAdapter(List<CalendarEntry> calendars)
        {
            this.calendars = calendars;
        }

        @Override
        public int getItemCount()
        {
            return this.calendars.size();
        }

        @Override
        public void onBindViewHolder(CalendarViewHolder holder, int position)
        {
            holder.radioButton.setText(this.calendars.get(position).displayName);
            // A tint list with a single state set mapped to the calendar's own color, so each
            // button is drawn in its calendar's color.
            ColorStateList colorStateList = new ColorStateList(new int[][] { { 16842910 } }, new int[] { this.calendars.get(position).color });
            holder.radioButton.setButtonTintList(colorStateList);
            // A new listener is attached on every bind with the position captured. When it fires,
            // it looks the calendar up by that position in this adapter's list.
            holder.radioButton.setOnCheckedChangeListener(new CalendarCheckListener(this, position));
        }

        @Override
        public CalendarViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return new CalendarViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendars, parent, false));
        }

        public final class CalendarViewHolder extends RecyclerView.ViewHolder
        {
            public RadioButton radioButton;

            public CalendarViewHolder(View view)
            {
                super(view);
                this.radioButton = ((RadioButton)view.findViewById(R.id.mRbCalendar));
            }
        }
    }
}
