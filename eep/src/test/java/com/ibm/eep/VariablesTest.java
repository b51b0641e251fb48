/*
 * Checks how variable types and values are set on one expression or made global for every
 * expression of an Eep instance, including expressions parsed later. The last argument of
 * setGlobalVarType decides whether the value is shared too, or only the type. Each test builds its
 * own Eep, so globals do not carry between tests. Errors are compared with the ErrorMessages
 * texts, including a type that leaves the expression unable to evaluate.
 */
package com.ibm.eep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.ibm.eep.exceptions.ElementNotFoundException;
import com.ibm.eep.exceptions.EepEvaluationException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.exceptions.UndefinedTypeException;
import com.ibm.eep.util.ErrorMessages;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * Variables: typeless to typed, global types and global values shared by expressions.
 */
public class VariablesTest {

	@Test
	public void globalTypesAndValuesThroughEep() throws Exception {
		Eep eep = new Eep("com.ibm.eep.EepLibraryProvider");
		ParsedExpression first = eep.parseExpression("x + ArraySum(a) + y");
		ParsedExpression second = eep.parseExpression("x * 2 + y");
		first.setArrayVarType("a", "array", "integer");
		// With true, x's value is shared by all the Eep's expressions; with false, y shares only
		// its type and each expression keeps its own value.
		first.setGlobalVarType("x", "number", null, true);
		first.setGlobalVarType("y", "integer", null, false);
		// second was parsed before these calls, yet it already sees both global types.
		assertFalse(second.getTypelessVarNames().hasNext());
		first.setVarValue("a", new ArrayList(Arrays.asList(new Integer[] {1, 2, 3})));
		first.setVarValue("x", new Double(5));
		first.setVarValue("y", new Integer(100));
		// 5 + (1 + 2 + 3) + 100 = 111.0, a Double because x is a number.
		assertEquals(111.0, first.getValue());
		second.setVarValue("y", new Integer(1000));
		second.setVarValue("x", new Double(7));
		assertEquals(1014.0, second.getValue());
		// x = 7, set through second, is shared while first keeps y = 100: 7 + 6 + 100 = 113.0.
		assertEquals(113.0, first.getValue());
		ParsedExpression third = eep.parseExpression("x - y");
		assertFalse(third.getTypelessVarNames().hasNext());
		third.setVarValue("y", new Integer(2));
		// third, parsed later, gets the shared x = 7 and its own y = 2: 7 - 2 = 5.0.
		assertEquals(5.0, third.getValue());
	}

	@Test
	public void globalTypeCheckedBeforeStoredAndReboundAsGlobalValue() throws Exception {
		Eep eep = new Eep("com.ibm.eep.EepLibraryProvider");
		try {
			// An unknown type name is refused when the global type is set.
			eep.parseExpression("x + 1").setGlobalVarType("x", "numbr", null, false);
			fail();
		} catch (ElementNotFoundException e) {
			assertEquals(ErrorMessages.OPERAND_NOT_FOUND_ERROR("numbr"), e.getMessage());
		}
		ParsedExpression parsed = eep.parseExpression("x * 2");
		parsed.setVarType("x", "number");
		parsed.setVarValue("x", new Integer(4));
		// A number-typed variable holding an Integer evaluates as a Double: 4 * 2 = 8.0.
		assertEquals(8.0, parsed.getValue());
		// w parsed in timesTen with its global type is rebound when w becomes a global value
		ParsedExpression plusOne = eep.parseExpression("w + 1");
		plusOne.setGlobalVarType("w", "number", null, false);
		ParsedExpression timesTen = eep.parseExpression("w * 10");
		timesTen.setVarValue("w", new Double(7));
		// Both expressions now share the latest value: plusOne's 2 gives timesTen 20.0, then
		// timesTen's 5 gives plusOne 6.0.
		plusOne.setGlobalVarType("w", "number", null, true);
		plusOne.setVarValue("w", new Double(2));
		assertEquals(20.0, timesTen.getValue());
		timesTen.setVarValue("w", new Double(5));
		assertEquals(6.0, plusOne.getValue());
	}

	@Test
	public void typelessUnknownAndRetypedVariables() throws Exception {
		ParsedExpression parsed = new Eep("com.ibm.eep.EepLibraryProvider").parseExpression("x + <integer> 1 </integer>");
		try {
			// x has no type yet, so neither evaluation nor getType can proceed.
			parsed.getValue();
			fail();
		} catch (EepEvaluationException e) {
			assertEquals(ErrorMessages.VAR_WITHOUT_TYPE_ERROR(), e.getMessage());
		}
		try {
			parsed.getType();
			fail();
		} catch (UndefinedTypeException e) {
			assertEquals(ErrorMessages.VAR_WITHOUT_TYPE_ERROR(), e.getMessage());
		}
		parsed.setVarType("x", "integer");
		try {
			// z does not occur in the expression, so giving it a value fails.
			parsed.setVarValue("z", new Integer(1));
			fail();
		} catch (ElementNotFoundException e) {
			assertEquals(ErrorMessages.OPERAND_NOT_EXIST_ERROR("z"), e.getMessage());
		}
		parsed.setVarValue("x", new Integer(2));
		// 2 + 1 = 3 stays an Integer.
		assertEquals(3, parsed.getValue());
		// Retyping x as number makes the expression double: 2.5 + 1 = 3.5.
		parsed.setVarType("x", "number");
		parsed.setVarValue("x", new Double(2.5));
		assertEquals(Element.DOUBLE, parsed.getType());
		assertEquals(3.5, parsed.getValue());
	}

	@Test
	public void contentsThatDoNotFitTheirOperandStopTheExpression() throws Exception {
		ParsedExpression parsed = new Eep("com.ibm.eep.EepLibraryProvider").parseExpression("<integer> x, 2 </integer>");
		try {
			// Typing x reveals that the integer tags hold two contents, and getValue keeps
			// reporting the same error afterwards.
			parsed.setVarType("x", "integer");
			fail();
		} catch (IncompatibleTypeException e) {
			assertEquals(ErrorMessages.CONTENTS_ARRAY_HAS_MULTIPLE_VAL_ERROR(), e.getMessage());
		}
		try {
			parsed.getValue();
			fail();
		} catch (EepEvaluationException e) {
			assertEquals(ErrorMessages.CONTENTS_ARRAY_HAS_MULTIPLE_VAL_ERROR(), e.getMessage());
		}
	}

	@Test
	public void nullVariableThroughTypedOperands() throws Exception {
		ParsedExpression parsed = new Eep("com.ibm.eep.EepLibraryProvider").parseExpression(
				"IsNull(<number> x </number>) and IsNull(<boolean> x </boolean>) and IsNull(<distribution> x </distribution>)");
		// A null object-typed x passes through the number, boolean and distribution tags, and
		// IsNull is true for each.
		parsed.setVarType("x", "object");
		parsed.setVarValue("x", null);
		assertEquals(true, parsed.getValue());
	}
}
