/*
 * Holds one month page's data in public fields with no constructor or checks. Whoever builds the
 * page fills them, and days holds the DayModel cells.
 */
package dialogs;

import java.util.ArrayList;

import i3.DayModel;

/**
 * The model of one month page: its name, month (1 to 12), year, number of days, the column of its
 * first day (0 for Sunday) and its day cells.
 */
public class Dialog2 {
    public String monthName;
    public int month;
    public int year;
    public int dayCount;
    public int firstDayIndex;
    public ArrayList<DayModel> days;
}
