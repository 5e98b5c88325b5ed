package com.caldania.agendaplanner.calendar.weekview;

import com.alamkanak.weekview.WeekViewLoader;

import java.util.Calendar;
import java.util.List;

import model.EventItem;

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
	public double toWeekViewPeriodIndex(Calendar calendar){
		// we get the months since year 0
		double month = calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH);
		// and we add the day as a fraction of a month
		month += (calendar.get(Calendar.DAY_OF_MONTH) - 1) / 30.0;
		// For year 2000, MONTH 2 (zero-based) and day 16 this is 24000 + 2 + 15/30 = 24002.5; the
		// fixed 30 makes day 31 add a full 1.0.
		return month;
	}

	/**
	 * The inverse of toWeekViewPeriodIndex: asks the listener for the events of that year and
	 * 1-based month.
	 */
	public List<? extends EventItem> onLoad(int periodIndex){
		return monthListener.onMonthChange(periodIndex / 12, periodIndex % 12 + 1);
	}

	public interface MonthChangeListener{
		public List<? extends EventItem> onMonthChange(int newYear, int newMonth);
	}
}
