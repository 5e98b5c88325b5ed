package com.caldania.agendaplanner.calendar.weekview;

import java.util.Calendar;
import java.util.List;

import weekview.EventItem;
import weekview.WeekViewLoader;

public final class MonthLoader implements WeekViewLoader {

	public MonthChangeListener monthListener;

	public MonthLoader(MonthChangeListener monthListener){
		this.monthListener = monthListener;
	}

	/**
	 * Return the position of the given date counted in months
	 *
	 * @param calendar the date
	 * @return the position
	 */
	public double getMonthPosition(Calendar calendar){
		// we get the months since year 0
		double month = calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH);
		// and we add the day as a fraction of a month
		month += (calendar.get(Calendar.DAY_OF_MONTH) - 1) / 30.0;
		// For year 2000, MONTH 2 (zero-based) and day 16 this is 24000 + 2 + 15/30 = 24002.5; the
		// fixed 30 makes day 31 add a full 1.0.
		return month;
	}

	public interface MonthChangeListener{
		public List<? extends EventItem> onMonthChange(int monthIndex, int numberOfMonths);
	}
}
