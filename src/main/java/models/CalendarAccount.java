/*
 * Groups calendar entries under one account. Identity rests on the name alone, so two accounts
 * with the same name but different calendar lists are equal and hash alike.
 */
package models;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/* One account of the device's calendars (CalendarContract.Calendars.ACCOUNT_NAME) with its
   visible calendars. Accounts are equal when their names are. */
public class CalendarAccount {
    public String accountName;
    /**
     * Starts empty and is filled by callers. equals and hashCode ignore it.
     */
    public List<CalendarEntry> calendars = new ArrayList<>();

    public CalendarAccount(String accountName) {
        this.accountName = accountName;
    }

    @Override
    public boolean equals(Object o) {
        // Two accounts whose names are both null are also equal, since Objects.equals treats two
        // nulls as equal.
        return o instanceof CalendarAccount && Objects.equals(accountName, ((CalendarAccount) o).accountName);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(accountName);
    }
}
