package com.ibm.eep.comparisonOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

import java.util.Date;

/**
 * EEP native comparison operator
 * 
 */
public class NativeComperator extends AbstractOperator {

	public static final long serialVersionUID = 0L;

	/**
	 * Operator codes. The public Integer constants are matched by equals in checkLegality and
	 * unboxed in the switch in calculateValue, so each value must stay distinct and match its
	 * case.
	 */
	private static final int iEQ = 0;

	private static final int iNE = 1;

	private static final int iGT = 2;

	private static final int iGE = 3; // GT || EQ

	private static final int iLT = 4;

	private static final int iLE = 5; // LT || EQ

	public static final Integer EQ = new Integer(iEQ);

	public static final Integer NE = new Integer(iNE);

	public static final Integer GT = new Integer(iGT);

	public static final Integer GE = new Integer(iGE);

	public static final Integer LT = new Integer(iLT);

	public static final Integer LE = new Integer(iLE);

	/**
	 * Operands alternate value, operator, value, so the count is odd and at least three. [a, LT,
	 * b, LE, c] means a < b and b <= c.
	 */
	public String checkLegality() {
		String errorMessage;
		String opLeftType;
		String opRightType;
		String opType;

		if (operands == null) {
			return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
		} else if (operands.length < 3 || (operands.length % 2) != 1) {
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
		}

		// Each step checks the operator at i and its left value. The right value is checked as the
		// next step's left value, or after the loop when it is the last one.
		for (int i = 1; i < operands.length - 1; i += 2) {
			if (operands[i] == null) {
				return ErrorMessages.NULL_OPERAND_ERROR(getName(), i);
			} else if (operands[i - 1] == null) {
				return ErrorMessages.NULL_OPERAND_ERROR(getName(), i - 1);
			} else if ((operands[i - 1] instanceof Element)
					&& ((errorMessage = ((Element) operands[i - 1])
							.checkLegality()) != null)) {
				return errorMessage;
			}

			// An ordering needs both sides Comparable, or else a left Element whose return type is
			// numeric, or "object" when object conversion is allowed.
			if (GT.equals(operands[i]) || GE.equals(operands[i])
					|| LT.equals(operands[i]) || LE.equals(operands[i])) {
				// Condition <, >, <= or >=
				if ((!(operands[i - 1] instanceof Comparable))
						|| (!(operands[i + 1] instanceof Comparable))) {
					// Operands are not Comparable
					if (!(operands[i - 1] instanceof Element)) {
						// Operands are not numbers
						return ErrorMessages.OPERAND_NOT_A_NUMBER_ERROR(
								getName(), operands[i - 1].getClass().getName(),
								i - 1);
					}
					opType = ((Element) operands[i - 1]).getReturnType();
					if (!(opType.equals("integer")
							|| opType.equals("double")
							|| opType.equals("number") || (opType
							.equals("object") && isAllowObjectConversion()))) {
						return ErrorMessages.OPERAND_NOT_A_NUMBER_ERROR(
								getName(), opType, i - 1);
					}
				}
			} else { // Condition == or !=
				if (!(EQ.equals(operands[i]) || NE.equals(operands[i]))) {
					return ErrorMessages.ILLEGAL_OPERAND_ERROR(getName(),
							operands[i]);
				}
			}
			// Even with a valid operator, the pair fails if its two value types cannot be
			// compared.
			opLeftType = EepUtil.getTypeOf(operands[i - 1]);
			opRightType = EepUtil.getTypeOf(operands[i + 1]);
			if ((errorMessage = checkTypesLegality(opLeftType, opRightType)) != null) {
				return errorMessage;
			}
		}
		// Legality check for last operand
		if (operands[operands.length - 1] == null) {
			return ErrorMessages.NULL_OPERAND_ERROR(getName(),
					operands.length - 1);
		} else if ((operands[operands.length - 1] instanceof Element)
				&& ((errorMessage = ((Element) operands[operands.length - 1])
						.checkLegality()) != null)) {
			return errorMessage;
		}
		return null;
	}

	/**
	 * Checks the legality of the types of two operands
	 * 
	 * @param opLeftType
	 *            Type of left operand
	 * @param opRightType
	 *            Type of right operand
	 * @return Illegality error string, or null if legal
	 */
	private String checkTypesLegality(String opLeftType, String opRightType) {
		// Rules in order: identical types, any two numeric types, a date with a number, numeric
		// arrays, a date array with a numeric array, then object cases only when object conversion
		// is allowed.
		if (opLeftType.equals(opRightType)) {
			// Type of left operand is equal to type of right operand
			return null;
		} else if (((opLeftType.equals("number"))
				|| (opLeftType.equals("integer")) || (opLeftType
					.equals("double")))
				&& ((opRightType.equals("number"))
						|| (opRightType.equals("integer")) || (opRightType
							.equals("double")))) {
			// Types are numbers
			return null;
		} else if ((opLeftType.equals("date") && (opRightType
				.equals("number")
				|| opRightType.equals("integer") || opRightType
				.equals("double")))
				|| (opRightType.equals("date") && (opLeftType
						.equals("number")
						|| opLeftType.equals("integer") || opLeftType
						.equals("double")))) {
			// Types are Date and any number
			return null;
		} else if (((opLeftType.equals("native_integer_array")) || (opLeftType
				.equals("native_double_array")))
				&& ((opRightType.equals("native_integer_array")) || (opRightType
						.equals("native_double_array")))) {
			// Types are Arrays of numbers
			return null;
		} else if ((opLeftType.equals("native_date_array") && (opRightType
				.equals("native_integer_array") || opRightType
				.equals("native_double_array")))
				|| (opRightType.equals("native_date_array") && (opLeftType
						.equals("native_integer_array") || opLeftType
						.equals("native_double_array"))))

		{
			// Types are Array's of date and an array of any number
			return null;
		} else if (isAllowObjectConversion()
				&& (opLeftType.equals("object") || opRightType
						.equals("object"))) {
			// One of the operands is an object and object conversion is
			// alowed
			return null;
		} else if (isAllowObjectConversion()
				&& ((opLeftType.equals("native_object_array") && EepUtil
						.isArrayType(opRightType)) || (opRightType
						.equals("native_object_array")) && EepUtil
						.isArrayType(opLeftType))) {

			return null;
		}
		return ErrorMessages.INCOMPARABLE_OPERAND_TYPES_ERROR(opLeftType,
				opRightType);
	}

	protected void calculateValue() throws IncompatibleTypeException,
			EepRetriableException {
		try {
			Object leftValue;
			Object rightValue;
			boolean result = true;

			// Each value is converted once; the right value of one pair becomes the left value of
			// the next.
			rightValue = EepUtil.getValue(operands[0]);
			// Stops at the first false comparison, so later values are not converted. Example: [1,
			// LT, 5, LE, 5] is true; [3, GT, 5, LT, 9] stops after 3 > 5.
			for (int i = 1; result && i < operands.length - 1; i += 2) {
				leftValue = rightValue;
				rightValue = EepUtil.getValue(operands[i + 1]);

				// NaN on either side makes the comparison false for every operator, including NE.
				if ((rightValue != null && rightValue.equals(new Double(
						Double.NaN)))
						|| (leftValue != null && leftValue.equals(new Double(
								Double.NaN)))) {
					result = false;
				} else {
					// A date compares as its millisecond time, which lets it be compared with a
					// number.
					if (leftValue instanceof Date) {
						leftValue = new Double(((Date) leftValue).getTime());
					}
					if (rightValue instanceof Date) {
						rightValue = new Double(((Date) rightValue).getTime());
					}
					switch (((Integer) operands[i]).intValue()) {
					case iEQ:
						result = EepUtil.equalsTwo(leftValue, rightValue);
						break;
					case iNE:
						result = !EepUtil.equalsTwo(leftValue, rightValue);
						break;
					case iGT:
						result = (EepUtil.compareTwo(leftValue, rightValue) > 0);
						break;
					case iGE:
						result = (EepUtil.compareTwo(leftValue, rightValue) >= 0);
						break;
					case iLT:
						result = (EepUtil.compareTwo(leftValue, rightValue) < 0);
						break;
					case iLE:
						result = (EepUtil.compareTwo(leftValue, rightValue) <= 0);
						break;
					// A code outside 0 to 5 has no case and is rejected with an error.
					default:
						throw new IncompatibleTypeException(ErrorMessages
								.UNKNOWN_COMPARISON_OPERATOR_ERROR());
					}
				}
			}
			value = result;
		} catch (EepRetriableException e) {
			throw e;
		} catch (Exception e) {
			throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(
					getName(), e.getMessage()));
		}
	}

	public String getReturnType() {
		return "boolean";
	}

	public String getName() {
		return "Comparator";
	}
}
