/*
 * Tests the date operators and the working-day count through the parser, against the calendar
 * settings named in the class comment. Date variables are set from text in dd/MM/yyyy form. Bad
 * dates fail in two places: as literals at parse time, and as variable values when set. Day counts
 * are expected to count whole calendar days, whatever the time of day.
 */
package com.ibm.eep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.exceptions.ParseException;

import java.util.GregorianCalendar;

import org.junit.Test;

/**
 * Dates and the working calendar, through the parser, against the shipped calendar.properties
 * (weekend Saturday and Sunday; holidays 01/01, 25/12, 26/12; vacations 27, 30 and 31/12/2024).
 */
public class DatesTest
{
	private final Eep eep;

	public DatesTest() throws Exception
	{
		eep = new Eep("com.ibm.eep.EepLibraryProvider");
	}

	private Object value(String expression) throws Exception
	{
		// No legality check is made; the value is taken straight from the parsed expression.
		return eep.parseExpression(expression).getValue();
	}

	@Test
	public void dateVariableInADayCount() throws Exception
	{
		ParsedExpression parsed = eep.parseExpression("dayDiff(d, 15/03/2024)");
		parsed.setVarType("d", "date");
		// A date variable accepts text. From 05/03 to 15/03 both ends count: 15 - 5 + 1 = 11.
		parsed.setVarValue("d", "05/03/2024");
		assertEquals(11, parsed.getValue());
	}

	@Test
	public void workingDaysAndWeekend() throws Exception
	{
		// 21/12/2024 is a Saturday; 23/12/2024 is a Monday.
		assertEquals(true, value("IsWeekend(21/12/2024)"));
		assertEquals(false, value("IsWeekend(23/12/2024)"));
		// 20, 23 and 24/12/2024 are left by the weekend, the holidays and the vacations
		assertEquals(3.0, value("WorkingDays(20/12/2024, 31/12/2024)"));
	}

	@Test
	public void holidaysOfEveryYearAndDatedVacations() throws Exception
	{
		// 01/01/2026, the holiday of the range's last year, is not counted
		assertEquals(4.0, value("WorkingDays(29/12/2025, 02/01/2026)"));
		// a vacation is on its own date only
		assertEquals(0.0, value("WorkingDays(30/12/2024, 30/12/2024)"));
		// 30/12/2025 is a Tuesday, and the vacation of 30/12/2024 does not repeat in 2025.
		assertEquals(1.0, value("WorkingDays(30/12/2025, 30/12/2025)"));
	}

	@Test
	public void badDateString() throws Exception
	{
		try {
			// A literal of no day fails when it is parsed.
			eep.parseExpression("getDay(31/02/2024)");
			fail("a DATE literal of no day was parsed");
		} catch (ParseException e) {
		}
		ParsedExpression parsed = eep.parseExpression("getDay(d)");
		parsed.setVarType("d", "date");
		try {
			// For a variable, the same kind of error comes when the value is set, as an
			// IncompatibleTypeException.
			parsed.setVarValue("d", "32/13/2024");
			fail("a date variable took a date of no day");
		} catch (IncompatibleTypeException e) {
		}
	}

	@Test
	public void getDateDropsTheWholeTimeOfDay() throws Exception
	{
		GregorianCalendar today = new GregorianCalendar();
		// Rebuilding from year, month and day gives midnight of today in the default time zone,
		// which getDate is expected to return.
		today = new GregorianCalendar(today.get(GregorianCalendar.YEAR), today.get(GregorianCalendar.MONTH),
				today.get(GregorianCalendar.DAY_OF_MONTH));
		assertEquals(today.getTime(), value("getDate(currentDate())"));
	}

	@Test
	public void createDateNamesTheOperandThatIsNoInteger() throws Exception
	{
		String error = eep.parseExpression("createDate(15/03/2024, 1, 2, \"x\")").checkLegality();
		// The fourth operand, index 3, is the text that is no integer.
		assertTrue(error, error.contains("Operand 3"));
	}

	@Test
	public void dayCountsTakeWholeCalendarDaysWhateverTheTimeOfDay() throws Exception
	{
		// 05/03 10:00 to 06/03 09:00 is less than a day apart, yet both days count, giving 2.
		assertEquals(2, value("dayDiff(05/03/2024-10:00, 06/03/2024-09:00)"));
		// Friday 20/12/2024 and Monday 23/12/2024
		assertEquals(2.0, value("WorkingDays(20/12/2024-10:00, 23/12/2024-09:00)"));
	}
}
