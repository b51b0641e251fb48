package com.ibm.eep.util;

import com.ibm.eep.Element;
import com.ibm.eep.ExpressionParser;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.hrl.bo.rand.distributions.IDistribution;
import com.ibm.hrl.bo.rand.distributions.INumericDistribution;
import com.ibm.hrl.bo.rand.distributions.discrete.DetNumDistribution;
import com.ibm.hrl.bo.rand.distributions.discrete.DiscreteDistribution;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Static helpers shared by operators and operands: reading the value of an operand (an Element or
 * a plain value) as a given type, naming the type of an operand, and comparing two values.
 * The conversions follow the operand classes (NumericOperand, BooleanOperand, DateOperand,
 * DistributionOperand), so an operand gives the same value here as in an operand of that type.
 */
public class EepUtil {

	/**
	 * The pool of the user's databases, created on first use.
	 */
	private static IEEPDBConnectionPool userDBSConnectionPool = null;

	/**
	 * @return the value of the given operand: an Element is evaluated, again while its value is
	 * itself an Element; any other object is its own value.
	 */
	public static Object getValue(Object operand) throws IncompatibleTypeException, EepRetriableException {
		Object value = operand;
		while (value instanceof Element)
			value = ((Element) value).getValue();
		return value;
	}

	/**
	 * Numbers are taken as they are, strings are parsed and booleans give 1.0 or 0.0.
	 * @throws IncompatibleTypeException if the value cannot be read as a number, null included
	 */
	public static double getDoubleValue(Object operand) throws IncompatibleTypeException, EepRetriableException {
		Object value = getValue(operand);
		Number number = toNumber(value);
		if (number == null)
			throw new IncompatibleTypeException(ErrorMessages.VAL_NOT_A_NUMBER_ERROR(getTypeOf(value)));
		return number.doubleValue();
	}

	/**
	 * Read as getDoubleValue does, then cut toward zero, e.g. 2.7 and "2.7" give 2.
	 * @throws IncompatibleTypeException if the value cannot be read as a number, null included
	 */
	public static int getIntegerValue(Object operand) throws IncompatibleTypeException, EepRetriableException {
		Object value = getValue(operand);
		Number number = toNumber(value);
		if (number == null)
			throw new IncompatibleTypeException(ErrorMessages.VAL_NOT_AN_INTEGER_ERROR(getTypeOf(value)));
		return number.intValue();
	}

	/**
	 * @return the number a value stands for, or null when it stands for none
	 */
	private static Number toNumber(Object value) {
		if (value instanceof Number)
			return (Number) value;
		if (value instanceof Boolean)
			return ((Boolean) value).booleanValue() ? 1.0 : 0.0;
		if (value instanceof String) {
			try {
				return new Double((String) value);
			} catch (NumberFormatException e) {
				// not a number: the caller reports it
			}
		}
		return null;
	}

	/**
	 * @return the Element's own string value, or the value's toString; null for a null value
	 */
	public static String getStringValue(Object operand) throws IncompatibleTypeException, EepRetriableException {
		if (operand instanceof Element)
			return ((Element) operand).getStringValue();
		return (operand == null) ? null : operand.toString();
	}

	/**
	 * Only the string "true", in any case, is true; a number is true unless it is zero.
	 * @throws IncompatibleTypeException if the value cannot be read as a boolean, null included
	 */
	public static boolean getBooleanValue(Object operand) throws IncompatibleTypeException, EepRetriableException {
		Object value = getValue(operand);
		if (value instanceof Boolean)
			return ((Boolean) value).booleanValue();
		if (value instanceof String)
			return Boolean.valueOf((String) value).booleanValue();
		if (value instanceof Number)
			return ((Number) value).doubleValue() != 0;
		throw new IncompatibleTypeException(ErrorMessages.VAL_NOT_A_BOOLEAN_ERROR(getTypeOf(value)));
	}

	/**
	 * A number is taken as milliseconds since the epoch (DateOperand holds its date so), and a
	 * string is read by ExpressionParser.parseDate.
	 * @throws IncompatibleTypeException if the value cannot be read as a date, null included
	 */
	public static Date getDateValue(Object operand) throws IncompatibleTypeException, EepRetriableException {
		Object value = getValue(operand);
		if (value instanceof Date)
			return (Date) value;
		if (value instanceof Number)
			return new Date(((Number) value).longValue());
		if (value instanceof String) {
			try {
				return ExpressionParser.parseDate((String) value);
			} catch (Exception e) {
				// not a date: reported below
			}
		}
		throw new IncompatibleTypeException(ErrorMessages.VAL_NOT_A_DATE_ERROR(getTypeOf(value)));
	}

	/**
	 * A number becomes a deterministic distribution of that number.
	 * @throws IncompatibleTypeException if the value is neither a distribution nor a number
	 */
	public static IDistribution getDistValue(Object operand) throws IncompatibleTypeException, EepRetriableException {
		Object value = getValue(operand);
		if (value instanceof IDistribution)
			return (IDistribution) value;
		if (value instanceof Number)
			return new DetNumDistribution((Number) value);
		throw new IncompatibleTypeException(ErrorMessages.VAL_NOT_A_DISTRIBUTION_ERROR(getTypeOf(value)));
	}

	/**
	 * The value is tested, not the return type: an operator typed "boolean" (such as a
	 * comparison with a distribution) may give a discrete distribution.
	 * @return whether the operand's value is a discrete distribution
	 */
	public static boolean isDiscreteDistributionType(Object operand) throws IncompatibleTypeException, EepRetriableException {
		return getValue(operand) instanceof DiscreteDistribution;
	}

	/**
	 * @return the return type of an Element, or the type name (as in Element) of a plain value:
	 * "object" for null and for values of no other type
	 */
	public static String getTypeOf(Object operand) {
		if (operand instanceof Element)
			return ((Element) operand).getReturnType();
		if (operand instanceof Integer)
			return Element.INTEGER;
		if (operand instanceof Double)
			return Element.DOUBLE;
		if (operand instanceof Number)
			return Element.NUMBER;
		if (operand instanceof String)
			return Element.STRING;
		if (operand instanceof Boolean)
			return Element.BOOLEAN;
		if (operand instanceof Date)
			return Element.DATE;
		if (operand instanceof IDistribution)
			return Element.DISTRIBUTION;
		if (operand instanceof Integer[])
			return Element.NATIVE_INT_ARRAY;
		if (operand instanceof Double[])
			return Element.NATIVE_DOUBLE_ARRAY;
		if (operand instanceof String[])
			return Element.NATIVE_STRING_ARRAY;
		if (operand instanceof Date[])
			return Element.NATIVE_DATE_ARRAY;
		if (operand instanceof Boolean[])
			return Element.NATIVE_BOOLEAN_ARRAY;
		if (operand instanceof Object[])
			return Element.NATIVE_OBJECT_ARRAY;
		return Element.OBJECT;
	}

	/**
	 * @return whether the type name is one of the array types
	 */
	public static boolean isArrayType(String type) {
		return Element.ARRAY.equals(type) || Element.NATIVE_INT_ARRAY.equals(type)
				|| Element.NATIVE_DOUBLE_ARRAY.equals(type) || Element.NATIVE_STRING_ARRAY.equals(type)
				|| Element.NATIVE_DATE_ARRAY.equals(type) || Element.NATIVE_BOOLEAN_ARRAY.equals(type)
				|| Element.NATIVE_OBJECT_ARRAY.equals(type);
	}

	/**
	 * The probability that value1 is greater than value2: 1 or 0 for plain values, and from the
	 * cdf when one side is a numeric distribution and the other a number. Numbers are compared by
	 * their double values; other values must be Comparable to each other (strings, dates,
	 * booleans).
	 * @throws IncompatibleTypeException if either value is null or the two cannot be compared
	 */
	@SuppressWarnings("unchecked")
	public static double compareTwo(Object value1, Object value2) throws IncompatibleTypeException {
		if (value1 == null || value2 == null)
			throw new IncompatibleTypeException(
					ErrorMessages.COMPARE_WITH_NULL_ERROR(getTypeOf(value1 == null ? value2 : value1)));
		if (value1 instanceof INumericDistribution && value2 instanceof Number)
			// P(X > x) = 1 - P(X <= x)
			return 1 - ((INumericDistribution) value1).getCdf((Number) value2);
		if (value2 instanceof INumericDistribution && value1 instanceof Number)
			// P(x > X) = P(X <= x) - P(X == x)
			return ((INumericDistribution) value2).getCdf((Number) value1)
					- getPointProbability((IDistribution) value2, value1);
		if (value1 instanceof Number && value2 instanceof Number)
			return (((Number) value1).doubleValue() > ((Number) value2).doubleValue()) ? 1 : 0;
		if (value1 instanceof Comparable && value1.getClass().isInstance(value2))
			return (((Comparable<Object>) value1).compareTo(value2) > 0) ? 1 : 0;
		throw new IncompatibleTypeException(ErrorMessages.COMPARE_VALUES_ERROR(getTypeOf(value1), getTypeOf(value2)));
	}

	/**
	 * The probability that value1 equals value2: 1 or 0 for plain values, and the probability the
	 * distribution gives to the other value when one side is a distribution. Numbers are equal
	 * when their double values are, so 1 equals 1.0; arrays are equal entry by entry; null equals
	 * only null.
	 */
	public static double equalsTwo(Object value1, Object value2) {
		if (value1 == null || value2 == null)
			return (value1 == value2) ? 1 : 0;
		if (value1 instanceof IDistribution)
			return getPointProbability((IDistribution) value1, value2);
		if (value2 instanceof IDistribution)
			return getPointProbability((IDistribution) value2, value1);
		if (value1 instanceof Object[])
			value1 = Arrays.asList((Object[]) value1);
		if (value2 instanceof Object[])
			value2 = Arrays.asList((Object[]) value2);
		if (value1 instanceof List && value2 instanceof List) {
			List<?> list1 = (List<?>) value1;
			List<?> list2 = (List<?>) value2;
			if (list1.size() != list2.size())
				return 0;
			double result = 1;
			for (int i = 0; i < list1.size(); i++)
				result *= equalsTwo(list1.get(i), list2.get(i));
			return result;
		}
		if (value1 instanceof Number && value2 instanceof Number)
			return (((Number) value1).doubleValue() == ((Number) value2).doubleValue()) ? 1 : 0;
		return value1.equals(value2) ? 1 : 0;
	}

	/**
	 * @return the probability the distribution gives to the single value x; a continuous
	 * distribution gives none (its pdf is a density)
	 */
	private static double getPointProbability(IDistribution dist, Object x) {
		return (dist instanceof DiscreteDistribution) ? dist.getPdf(x) : 0;
	}

	/**
	 * @return the one pool of the user's databases (created on first call), through which the SQL
	 * operators get their connections
	 */
	public static synchronized IEEPDBConnectionPool getUserDBSConnectionPool() {
		if (userDBSConnectionPool == null)
			userDBSConnectionPool = new EEPDBConnectionPool();
		return userDBSConnectionPool;
	}
}
