package com.ibm.eep.util.calendar;

import com.ibm.eep.exceptions.UnreadableFileException;
import com.ibm.eep.util.ErrorMessages;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;

/**
 * The working calendar of Eep: the days of the week that are weekend, the holidays of every
 * year and the general vacation days. It is read from the settings file calendar.properties,
 * found next to this class; the file's top comment describes its format.
 */
public class EepCalendar
{
	private static final String CALENDAR_FILE = "calendar.properties";

	/** The weekend days, as GregorianCalendar.DAY_OF_WEEK values */
	private final Set<Integer> weekendDays = new HashSet<Integer>();

	private final Holidays defaultHolidays;

	private final Vacations generalVacationDays;

	private EepCalendar(Properties settings) throws ParseException
	{
		for (Date day : readDates(settings.getProperty("weekend", ""), "EEEE", ""))
		{
			GregorianCalendar weekendDay = new GregorianCalendar();
			weekendDay.setTime(day);
			weekendDays.add(weekendDay.get(GregorianCalendar.DAY_OF_WEEK));
		}
		// Read within the leap year 2000, so that 29/02 is accepted as a yearly holiday.
		defaultHolidays = new Holidays(readDates(settings.getProperty("holidays", ""), "dd/MM/yyyy", "/2000"));
		generalVacationDays = new Vacations(readDates(settings.getProperty("vacations", ""), "dd/MM/yyyy", ""));
	}

	/**
	 * Reads the calendar from its settings file.
	 * @return the calendar
	 * @throws UnreadableFileException the file is missing or one of its entries can not be read.
	 */
	public static EepCalendar load() throws UnreadableFileException
	{
		try (InputStream in = EepCalendar.class.getResourceAsStream(CALENDAR_FILE))
		{
			if (in == null)
				throw new UnreadableFileException(ErrorMessages.FILE_NOT_FOUND_ERROR(CALENDAR_FILE));
			Properties settings = new Properties();
			settings.load(in);
			return new EepCalendar(settings);
		}
		catch (IOException | ParseException e)
		{
			throw new UnreadableFileException(CALENDAR_FILE + ": " + e.getMessage());
		}
	}

	/**
	 * Reads each entry of a comma separated list with the pattern, after appending the suffix.
	 */
	private static List<Date> readDates(String entries, String pattern, String suffix) throws ParseException
	{
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
		format.setLenient(false);
		List<Date> dates = new ArrayList<Date>();
		for (String entry : entries.split(","))
		{
			if (entry.trim().length() > 0)
				dates.add(format.parse(entry.trim() + suffix));
		}
		return dates;
	}

	/**
	 * The day of the date in the default time zone, as the number yyyyMMdd.
	 */
	static int dayOf(Date date)
	{
		GregorianCalendar day = new GregorianCalendar();
		day.setTime(date);
		return day.get(GregorianCalendar.YEAR) * 10000 + (day.get(GregorianCalendar.MONTH) + 1) * 100
				+ day.get(GregorianCalendar.DAY_OF_MONTH);
	}

	/**
	 * @return the holidays of every year; addYear gives their days in a year.
	 */
	public Holidays getDefaultHolidays()
	{
		return defaultHolidays;
	}

	/**
	 * @return the general vacation days
	 */
	public Vacations getGeneralVacationDays()
	{
		return generalVacationDays;
	}

	/**
	 * @return whether the day falls on a weekend day of the calendar
	 */
	public boolean isWeekend(GregorianCalendar day)
	{
		return weekendDays.contains(day.get(GregorianCalendar.DAY_OF_WEEK));
	}
}
