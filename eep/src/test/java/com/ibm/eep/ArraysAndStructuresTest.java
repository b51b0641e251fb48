/*
 * Exercises array and structure operators through the parser, including variables whose values are
 * reset between evaluations. Objects of the test class itself are also passed in as values.
 * getEventAttribute is the method that GetAttribute and ArrayAttributes read, so results such as
 * "name!" show which attribute was asked for. Some tests skip the parser: they build operators
 * directly and set their operands. Legality errors are compared to ErrorMessages text, so changing
 * a message changes these tests.
 */
package com.ibm.eep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.ibm.eep.arrayOperators.ArrayContains;
import com.ibm.eep.arrayOperators.ArrayIndexOf;
import com.ibm.eep.exceptions.EepEvaluationException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.util.ErrorMessages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * Arrays, structures (SizeOf) and the caller's objects (GetAttribute,
 * ArrayAttributes).
 */
public class ArraysAndStructuresTest {

	/**
	 * JUnit builds a new instance for each test, so each test gets its own Eep.
	 */
	private final Eep eep;

	public ArraysAndStructuresTest() throws Exception {
		eep = new Eep("com.ibm.eep.EepLibraryProvider");
	}

	/** read by GetAttribute and ArrayAttributes */
	public Object getEventAttribute(String name) {
		// Appends "!" so that "id" comes back as "id!", and the test can tell which name arrived.
		return name + "!";
	}

	private Object valueOf(ParsedExpression parsed) throws Exception {
		// A null result means legal; evaluation follows only a legal check.
		assertNull(parsed.checkLegality());
		return parsed.getValue();
	}

	@Test
	public void arraysMadeEveryWay() throws Exception {
		// Builds {1, 2, 3} three ways: arrayInit from text with a type name, braces, and the array
		// tag. Their sums give 6 + 6 + 6 = 18.
		assertEquals(18, valueOf(eep.parseExpression("ArraySum(arrayInit(\"[1, 2, 3]\", \"native_integer_array\"))"
				+ " + ArraySum({1, 2, 3}) + ArraySum(<array> 1, 2, 3 </array>)")));
		assertEquals(Boolean.TRUE, valueOf(eep.parseExpression("In(2, {1, 2, 3})")));
		// ArrayDistinct drops the second 2, and arrays joined with ++ show their entries separated
		// by spaces.
		assertEquals("1 2|3 4", valueOf(eep.parseExpression("ArrayDistinct({1, 2, 2}) ++ \"|\" ++ {3, 4}")));
		ParsedExpression entries = eep.parseExpression("ArraySum({y, 2})");
		entries.setVarType("y", "integer");
		entries.setVarValue("y", 3);
		assertEquals(5, valueOf(entries));
		// The parsed expression is reused: the new value 10 is read on the next getValue, so the
		// sum becomes 10 + 2 = 12 without parsing again.
		entries.setVarValue("y", 10);
		assertEquals(12, entries.getValue());
		// Indexes start at 0, so x[1] is the second entry; both an Object[] and a List are
		// accepted as the value.
		ParsedExpression index = eep.parseExpression("x[1]");
		index.setArrayVarType("x", "array", "string");
		index.setVarValue("x", new Object[] {"a", "b"});
		assertEquals("b", valueOf(index));
		index.setVarValue("x", Arrays.asList("c", "d"));
		assertEquals("d", index.getValue());
	}

	@Test
	public void arrayOperatorsGivingOneValueOrTakingAnothersResult() throws Exception {
		String[] expressions = {"ArrayGet({\"a\",\"b\"}, 0) ++ \"x\"", "ArraySize({1,2}) ++ \"x\"", "ArraySum({2.5, 1})",
				"ArraySum({0.6, 0.6, 1})", "ArraySum(ArrayDistinct({1,2,2,3}))", "ArrayMaxValue(ArrayAppend({1,2},{5}))",
				"ArraySize(Split(\"a,b,c\", \",\"))", "ArrayGet(Split(\"a,b,c\", \",\"), 1)", "ArraySum({1, 2.5}) + 0"};
		// Types matter because assertEquals compares objects. Integer arrays sum to an Integer,
		// and mixed arrays sum to a Double (2.5 + 1 = 3.5). Numbers joined with ++ become text,
		// such as "2x".
		Object[] values = {"ax", "2x", 3.5, 2.2, 6, 5, 3, "b", 3.5};
		for (int i = 0; i < expressions.length; i++)
			assertEquals(expressions[i], values[i], valueOf(eep.parseExpression(expressions[i])));
	}

	@Test
	public void structureGivenAMap() throws Exception {
		// A structure variable takes a Map, and SizeOf counts its two keys.
		ParsedExpression parsed = eep.parseExpression("SizeOf(s)");
		parsed.setVarType("s", "structure");
		Map<String, Integer> map = new HashMap<String, Integer>();
		map.put("a", 1);
		map.put("b", 2);
		parsed.setVarValue("s", map);
		assertEquals(2, valueOf(parsed));
	}

	@Test
	public void attributesOfTheCallersObjects() throws Exception {
		ParsedExpression one = eep.parseExpression("getAttribute(e, \"name\")");
		one.setVarType("e", "object");
		one.setVarValue("e", this);
		assertEquals("name!", one.getValue());
		ParsedExpression all = eep.parseExpression("ArrayAttributes(events, \"id\")");
		all.setArrayVarType("events", "array", "object");
		// Each object in the array gives one attribute, and the result compares equal to a List.
		all.setVarValue("events", new Object[] {this, this});
		assertEquals(Arrays.asList("id!", "id!"), valueOf(all));
	}

	@Test
	public void objectResultsAreAccepted() throws Exception {
		// ArrayGet gives the object 2. Adding 1 turns it into the Double 3.0, and comparing it to
		// 2 gives true.
		assertEquals(3.0, valueOf(eep.parseExpression("ArrayGet({1,2,3}, 1) + 1")));
		assertEquals(true, valueOf(eep.parseExpression("ArrayGet({1,2,3}, 1) = 2")));
		ParsedExpression one = eep.parseExpression("Length(GetAttribute(e, \"count\")) + 1");
		one.setVarType("e", "object");
		one.setVarValue("e", this);
		// GetAttribute gives "count!", whose length is 6; plus 1 gives 7.
		assertEquals(7, valueOf(one));
		// ArrayAttributes needs an array of objects, so an integer array fails the legality check
		// on operand 0.
		assertEquals("In ArrayAttributes : Operand 0 type is Integer_array instead of array.",
				eep.parseExpression("ArrayAttributes({1,2}, \"id\")").checkLegality());
	}

	@Test
	public void indexEntryTypeArrayAndMapRules() throws Exception {
		try {
			// No legality check is made here. The bad index 5 into a 3-entry array surfaces only
			// at getValue, wrapped as a runtime error of ArrayGet.
			eep.parseExpression("ArrayGet(arrayInit(\"[1, 2, 3]\", \"native_integer_array\"), 5)").getValue();
			fail();
		} catch (EepEvaluationException e) {
			assertEquals(ErrorMessages.RUNTIME_ERROR("ArrayGet", "Array index out of bounds: Index: 5, Size: 3"),
					e.getMessage());
		}
		// A number can't be sought in a string array; the error names operand 1.
		assertEquals(ErrorMessages.INCOMPATBLE_VALUE_TYPE_ERROR("ArrayContains", "Number", 1),
				eep.parseExpression("ArrayContains(arrayInit(\"[a]\", \"native_string_array\"), 2)").checkLegality());
		assertEquals(ErrorMessages.OPERAND_NOT_ARRAY_ERROR("ArraySize", "java.lang.Integer", 0),
				eep.parseExpression("ArraySize(5)").checkLegality());
		assertEquals(ErrorMessages.SIZE_OF_OPERAND_ERROR(), eep.parseExpression("SizeOf(5)").checkLegality());
		ParsedExpression parsed = eep.parseExpression("SizeOf(s)");
		parsed.setVarType("s", "structure");
		try {
			// A structure variable rejects a non-Map as soon as the value is set, before any
			// evaluation.
			parsed.setVarValue("s", "text");
			fail();
		} catch (IncompatibleTypeException e) {
			assertEquals(ErrorMessages.VAL_NOT_A_MAP_ERROR(String.class), e.getMessage());
		}
	}

	@Test
	public void objectArraysConstantArraysAndRetypedArrays() throws Exception {
		ParsedExpression attributes = eep.parseExpression("ArrayAttributes(e, \"id\")");
		attributes.setVarType("e", "object");
		// An object variable holding a List is accepted by ArrayAttributes as an array.
		attributes.setVarValue("e", new ArrayList(Arrays.asList(this)));
		assertEquals(Arrays.asList("id!"), valueOf(attributes));
		ArrayContains contains = new ArrayContains();
		// The first operand is an Object[] holding one empty List. The check still reports operand
		// 1 as incompatible with Number.
		contains.setOperands(new Object[] {new Object[] {new ArrayList()}, 2});
		assertEquals(ErrorMessages.INCOMPATBLE_VALUE_TYPE_ERROR("ArrayContains", "Number", 1), contains.checkLegality());
		ArrayIndexOf indexOf = new ArrayIndexOf();
		indexOf.setOperands(new Object[] {new Object[] {new ArrayList(Arrays.asList(1, 2))}, 2});
		assertNull(indexOf.checkLegality());
		// The test expects the index as the String "1", not as a number.
		assertEquals("1", indexOf.getValue());
		ParsedExpression sum = eep.parseExpression("ArraySum(a) + 1");
		sum.setArrayVarType("a", "array", "integer");
		// The second type setting replaces the first, so the array is read as doubles: 1.5 + 2.0 +
		// 1 = 4.5.
		sum.setArrayVarType("a", "array", "double");
		sum.setVarValue("a", new Object[] {1.5, 2.0});
		assertEquals(4.5, valueOf(sum));
	}
}
