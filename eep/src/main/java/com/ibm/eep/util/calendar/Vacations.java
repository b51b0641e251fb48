package com.ibm.eep.util.calendar;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The general vacation days, each on one date.
 */
public class Vacations
{
	/** The vacation days, as the number yyyyMMdd */
	private final Set<Integer> days = new HashSet<Integer>();

	Vacations(List<Date> dates)
	{
		for (Date date : dates)
			days.add(EepCalendar.dayOf(date));
	}

	/**
	 * @return whether the day of the date (its time is ignored) is a vacation day
	 */
	public boolean isOn(Date date)
	{
		return days.contains(EepCalendar.dayOf(date));
	}
}
