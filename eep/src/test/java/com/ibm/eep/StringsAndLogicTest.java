/*
 * Evaluates expression strings through the parser and checks the values, the legality messages
 * from checkLegality and the texts of runtime failures. The helpers parse and evaluate, parse and
 * check legality, catch an EepEvaluationException's message, or parse and declare one variable's
 * type. A variable that is typed but never given a value reads as null, which several tests use to
 * probe how operators treat null operands.
 */
package com.ibm.eep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.ibm.eep.exceptions.EepEvaluationException;
import com.ibm.eep.stringOperators.Length;

import org.junit.Test;

/**
 * Strings, logic, comparison chains, if/elseif/else and the general operators through the parser,
 * and the legality and type checks of those operators.
 */
public class StringsAndLogicTest {

	private final Eep eep;

	/**
	 * JUnit creates a new instance for each test method, so each test gets its own Eep and no
	 * variable types carry over.
	 */
	public StringsAndLogicTest() throws Exception {
		eep = new Eep("com.ibm.eep.EepLibraryProvider");
	}

	private Object value(String expression) throws Exception {
		return eep.parseExpression(expression).getValue();
	}

	private String error(String expression) throws Exception {
		return eep.parseExpression(expression).checkLegality();
	}

	/**
	 * Returns the message only for EepEvaluationException; a successful evaluation fails the test,
	 * and the return after fail satisfies the compiler.
	 */
	private String failure(ParsedExpression parsed) throws Exception {
		try {
			parsed.getValue();
		} catch (EepEvaluationException e) {
			return e.getMessage();
		}
		fail("no failure");
		return null;
	}

	private ParsedExpression typed(String expression, String var, String type) throws Exception {
		ParsedExpression parsed = eep.parseExpression(expression);
		// Only the type is set, so the variable stays null until a test gives it a value.
		parsed.setVarType(var, type);
		return parsed;
	}

	@Test
	public void strings() throws Exception {
		assertEquals("abcd", value("\"ab\" ++ \"cd\""));
		// The start index is counted from 0 and the end index is excluded: 1 to 3 of abcdef gives
		// bc.
		assertEquals("bc", value("substring(\"abcdef\", 1, 3)"));
		assertEquals("ABC", value("ToUpperCase(\"abc\")"));
		assertEquals("x", value("Trim(\"  x \")"));
		assertEquals(4, value("Length(\"four\")"));
		assertEquals("a+b+c", value("Replace(\"a-b-c\", \"-\", \"+\")"));
		// Tokens are counted from 0, so index 2 of "a b c" is c.
		assertEquals("c", value("GetNthToken(\"a b c\", \" \", 2)"));
		assertEquals(true, value("StartsWith(\"abc\", \"ab\")"));
	}

	@Test
	public void logicComparisonsIfAndConversions() throws Exception {
		// Comparisons chain: 1 < 2 and 2 <= 2 both hold.
		assertEquals(true, value("1 < 2 <= 2"));
		// An integer and a double compare by value.
		assertEquals(true, value("3 = 3.0"));
		// With false on both sides of or, either grouping of or and xor with true gives true.
		assertEquals(true, value("2 > 3 or not (1 = 1) xor true"));
		assertEquals("b", value("if 1 > 2 then \"a\" elseif 2 > 1 then \"b\" else \"c\" endif"));
		assertEquals(true, value("IsNull(null)"));
		// ToInteger truncates 3.7 to 3.
		assertEquals(3, value("ToInteger(3.7)"));
		assertEquals(3.0, value("ToDouble(3)"));
		// The same parsed chain is reused: x = 3 passes 1 < 3 <= 3, while x = 4 fails the upper
		// bound.
		ParsedExpression chain = typed("1 < x <= 3", "x", "integer");
		chain.setVarValue("x", 3);
		assertEquals(true, chain.getValue());
		chain.setVarValue("x", 4);
		assertEquals(false, chain.getValue());
	}

	@Test
	public void illegalOperandTypeReportsTheOperatorsMessage() throws Exception {
		ParsedExpression parsed = eep.parseExpression("Length(5)");
		// Legality fails, yet getType still reports integer, Length's result type.
		assertEquals("In Length : Operand 0 type is Integer instead of String.", parsed.checkLegality());
		assertFalse(parsed.isLegal());
		assertEquals("integer", parsed.getType());
	}

	@Test
	public void operandCounts() throws Exception {
		assertEquals("In Length : Illegal number of operands.", error("Length(\"a\", \"b\")"));
		assertEquals("In Substring : Illegal number of operands.", error("substring(\"a\")"));
		// Comparator needs three operands; its middle one is a code that is checked separately
		// below.
		assertEquals("In Comparator : Illegal number of operands.", error("Comparator(1, 2)"));
		assertEquals("In IsNull : Illegal number of operands.", error("IsNull()"));
		assertEquals("In ToInteger : Illegal number of operands.", error("ToInteger(1, 2)"));
	}

	@Test
	public void operandTypes() throws Exception {
		assertEquals("In Substring : Operand 1 type is String instead of Number.", error("substring(\"abc\", \"1\")"));
		assertEquals("In GetNthToken : Operand 2 type is Double instead of Number.",
				error("GetNthToken(\"a b\", \" \", ToDouble(1))"));
		assertEquals("In not : Operand 0 type is Integer instead of Boolean.", error("not 1"));
		assertEquals("In and : Operand 1 type is Integer instead of Boolean.", error("true and 1"));
		assertEquals("In if : Operand 0 type is Integer instead of Boolean.", error("if 1 then 1 else 2 endif"));
		// A comparison between mismatched types reports its message without an In prefix.
		assertEquals("Cannot compare type string to type integer", error("\"a\" = 1"));
		assertEquals("In Comparator : Illegal operand 7", error("Comparator(1, 7, 2)"));
		// a nested operator's own error is reported
		assertEquals("In Trim : Operand 0 type is Integer instead of String.", error("Length(Trim(1))"));
		// checkLegality returns null for a legal expression.
		assertNull(error("\"a\" < Trim(\"b\") and Length(\"ab\") >= 2"));
	}

	@Test
	public void nullOperands() throws Exception {
		// A Length built directly has no operands; one null operand then gives the per-operand
		// message.
		Length length = new Length();
		assertEquals("In Length : Operator should have at least one operand.", length.checkLegality());
		length.setOperands(new Object[] {null});
		assertEquals("In Length : Operand 0 is null.", length.checkLegality());

		assertEquals(true, typed("IsNull(s)", "s", "string").getValue());
		// Equality with a null variable gives false, while the ordering below fails at runtime.
		assertEquals(false, typed("x = 3", "x", "integer").getValue());
		assertEquals("Runtime failure while calculating the result of the operator \"Comparator\".\n "
				+ "The system error message: Null and value of Integer cannot be compared.",
				failure(typed("x < 3", "x", "integer")));
		// an unreadable operand counts only when no other operand decides the result
		assertEquals(true, typed("b or true", "b", "boolean").getValue());
		assertEquals(false, typed("b and false", "b", "boolean").getValue());
		// true does not decide and, so b's null reaches the operator and the failure carries the
		// message null.
		assertEquals("Runtime failure while calculating the result of the operator \"and\".\n "
				+ "The system error message: null", failure(typed("b and true", "b", "boolean")));
		// substring of a null string gives null instead of failing.
		assertNull(typed("substring(s, 1)", "s", "string").getValue());
	}

	@Test
	public void numberTypedIndexesAndCoordinates() throws Exception {
		// 0+0 is a computed value, yet it passes as a coordinate; the distance is checked to
		// within 0.01.
		assertNull(error("GeographicDistance(0+0, 0, 0, 1)"));
		assertEquals(69.09, (Double) value("GeographicDistance(0+0, 0, 0, 1)"), 0.01);
		// A number-typed i passes legality as both start positions. With i = 1.0 the parts are bc
		// and 2, the index of cd in abcdef.
		ParsedExpression sub = typed("substring(\"abcdef\", i, 3) ++ FindSubString(\"abcdef\", \"cd\", i)", "i", "number");
		sub.setVarValue("i", 1.0);
		assertNull(sub.checkLegality());
		assertEquals("bc2", sub.getValue());
	}

	@Test
	public void toDoubleAndToIntegerReadText() throws Exception {
		assertEquals(3.5, value("ToDouble(\"3.5\")"));
		// Text is parsed and then truncated: 7.8 gives 7.
		assertEquals(7, value("ToInteger(\"7.8\")"));
	}

	@Test
	public void valuesTheOperatorsReject() throws Exception {
		// A failure inside an operator is wrapped with the operator's name and its own message.
		assertEquals("Runtime failure while calculating the result of the operator \"Replace\".\n "
				+ "The system error message: In Replace : Illegal operand --",
				failure(eep.parseExpression("Replace(\"a-b\", \"--\", \"+\")")));
		// These conversion failures carry the operator's message without the wrapper.
		assertEquals("StringToInteger operand can not be represented as Integer.",
				failure(eep.parseExpression("StringToInt(\"x\")")));
		ParsedExpression toInteger = typed("ToInteger(s)", "s", "string");
		toInteger.setVarValue("s", "abc");
		assertEquals("toInteger operand can not be represented as Integer.", failure(toInteger));
	}

	@Test
	public void orderingWithAConstantOnTheLeftOfAnObject() throws Exception {
		ParsedExpression parsed = typed("5 < o", "o", "object");
		// An object variable holding 7 compares with the constant 5 on its left, and legality
		// passes.
		parsed.setVarValue("o", 7);
		assertNull(parsed.checkLegality());
		assertEquals(true, parsed.getValue());
	}

	@Test
	public void lengthOfANullString() throws Exception {
		// At runtime an unset string gives the same message that checkLegality gives for a null
		// operand.
		assertEquals("In Length : Operand 0 is null.", failure(typed("Length(s)", "s", "string")));
	}
}
