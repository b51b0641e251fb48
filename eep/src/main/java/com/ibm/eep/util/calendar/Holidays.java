package com.ibm.eep.util.calendar;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The holidays that come every year on the same day and month. A holiday is on a day only once
 * the year of that day has been added.
 */
public class Holidays
{
	/** The day and month of each holiday, as the number MMdd */
	private final Set<Integer> yearlyDays = new HashSet<Integer>();

	/** The days of the added years that the holidays are on, as the number yyyyMMdd */
	private final Set<Integer> days = new HashSet<Integer>();

	Holidays(List<Date> yearlyDates)
	{
		for (Date date : yearlyDates)
			yearlyDays.add(EepCalendar.dayOf(date) % 10000);
	}

	/**
	 * Adds that year's dates of the holidays to the days the holidays are on. 29/02 is on no day
	 * of a year that is not a leap year.
	 */
	public void addYear(int year)
	{
		for (Integer yearlyDay : yearlyDays)
			days.add(year * 10000 + yearlyDay);
	}

	/**
	 * @return whether a holiday of an added year is on the day of the date (its time is ignored)
	 */
	public boolean isOn(Date date)
	{
		return days.contains(EepCalendar.dayOf(date));
	}
}
