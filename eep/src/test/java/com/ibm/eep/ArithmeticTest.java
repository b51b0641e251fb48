/*
 * Checks the values and result types of arithmetic and numeric operators parsed by one shared Eep.
 * It also checks that malformed or unknown input fails at parse time. Most tests go through eval,
 * which requires an expression to pass the legality check before it is evaluated.
 */
package com.ibm.eep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.eep.exceptions.ElementNotFoundException;
import com.ibm.eep.exceptions.ParseException;

import org.junit.Test;

/**
 * Arithmetic and numeric functions, and the parser's syntax and error paths.
 */
public class ArithmeticTest {

	/**
	 * Shared by all tests and built once when the class loads, so every test parses with the same
	 * operator library.
	 */
	private static final Eep EEP = newEep();

	/**
	 * A static field initializer cannot throw checked exceptions, so a failing constructor is
	 * rethrown unchecked and the class fails to load.
	 */
	private static Eep newEep() {
		try {
			return new Eep("com.ibm.eep.EepLibraryProvider");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Object eval(String expression) throws Exception {
		ParsedExpression parsed = EEP.parseExpression(expression);
		// A null result from checkLegality means the expression is legal; the expression text
		// serves as the assertion message.
		assertEquals(expression, null, parsed.checkLegality());
		return parsed.getValue();
	}

	@Test
	public void arithmeticAndNumericFunctions() throws Exception {
		// assertEquals compares boxed objects, so the result must be the Integer 7, not 7.0;
		// multiplication binds first.
		assertEquals(7, eval("1 + 2 * 3"));
		assertEquals(9.5, eval("Max(4, 9.5, 2)"));
		assertEquals(2.5, eval("(7.0 - 2) / 2"));
		assertEquals(3, eval("Round(2.6)"));
		// Subtraction runs left to right: (2 - 5) - 1 = -4.
		assertEquals(-4, eval("2 - 5 - 1"));
		assertEquals(-5, eval("-(2 + 3)"));
		// 10 / 4 gives 2.5, so dividing two integers yields a double here; -3 + 2.5 = -0.5.
		assertEquals(-0.5, eval("-3 + 10 / 4"));
		assertEquals(2, eval("min(4, 2)"));
		assertEquals(2.5, eval("AVERAGE(1, 2, 3, 4)"));
		assertEquals(1024.0, eval("Power(2, 10)"));
		assertEquals(5.0, eval("Distance(0, 0, 3, 4)"));
		assertEquals(1, eval("mod(10, 3)"));
	}

	@Test
	public void crossesWithTooFewOperands() throws Exception {
		assertEquals("In Crosses : Illegal number of operands.", EEP.parseExpression("Crosses(1)").checkLegality());
	}

	@Test
	public void returnTypesOfTheValuesComputed() throws Exception {
		// Adding 0 or 1 passes each result through addition. For ArrayStandardDev of {1,2,3,4},
		// the mean is 2.5 and the squared deviations sum to 5; 5 / 4 = 1.25, whose root is 1.118.
		String[] doubles = {"Power(2, -1) + 1", "Angle(0, 0, 1, 2) + 0", "Exp(1) + 1", "Distance(0, 0, 1, 1) + 0",
				"Sigmoid(1, 0, 2) + 0", "ArrayStandardDev({1,2,3,4}) + 0", "(if 1 > 2 then 1 else 2.5 endif) + 1"};
		double[] values = {1.5, 63.435, 3.718, 1.414, 0.881, 1.118, 3.5};
		for (int i = 0; i < doubles.length; i++)
			assertEquals(doubles[i], values[i], ((Number) eval(doubles[i])).doubleValue(), 0.001);
		// (3, 4) and (0, 0) are 5 apart, so with 5 as the radius the edge counts as inside, and
		// not gives false.
		assertEquals(Boolean.FALSE, eval("not InsideCircle(3, 4, 5, 0, 0)"));
		assertEquals(2, eval("ArraySize(Center(0, 0, 4, 2))"));
	}

	@Test
	public void literalsAndPrecedence() throws Exception {
		assertEquals(Boolean.TRUE, eval("1 + 1 = 2 and not 2 > 3 or false"));
		assertEquals("ab", eval("\"a\" ++ \"b\""));
		assertEquals(ExpressionParser.parseDate("15/03/2024-10:30"), eval("15/03/2024-10:30"));
		assertEquals(5, eval("<number> 5 </number>"));
		assertEquals(null, EEP.parseExpression("null").getValue());
	}

	@Test
	public void parseErrors() throws Exception {
		// Each of these must throw a ParseException with a message; 31/02/2024 is a date of no
		// day.
		String[] bad = {"1 +", "(1 + 2", "1 + 2)", "<number> 5 </string>", "31/02/2024 = 1", "1 $ 2"};
		for (int i = 0; i < bad.length; i++) {
			try {
				EEP.parseExpression(bad[i]);
				fail(bad[i]);
			} catch (ParseException e) {
				assertEquals(bad[i], true, e.getMessage() != null);
			}
		}
		// An unknown operator name fails with ElementNotFoundException instead of ParseException.
		try {
			EEP.parseExpression("NoSuchOperator(1)");
			fail();
		} catch (ElementNotFoundException e) {
			assertEquals("Operator NoSuchOperator not found.", e.getMessage());
		}
	}

	@Test
	public void geographicDistanceOfTheSameAndOfOppositePoints() throws Exception {
		assertEquals(0.0, eval("GeographicDistance(82, 10, 82, 10)"));
		// Opposite points are half a great circle apart: π × 3958.8 ≈ 12436.8.
		assertEquals(12436.8, (Double) eval("GeographicDistance(-82, 10, 82, -170)"), 0.1);
	}
}
