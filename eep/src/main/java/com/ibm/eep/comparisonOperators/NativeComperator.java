/*
 * Evaluates a chain of comparisons laid out as value, operator code, value, operator code, value,
 * where each operator code is one of this class's Integer constants. checkLegality walks the
 * pairs, checking for null operands, known codes, ordering support for GT/GE/LT/LE, and compatible
 * operand types. calculateValue multiplies the truth probability of each adjacent pair, producing
 * TRUE, FALSE or a discrete distribution over booleans. Dates compare by their millisecond time,
 * and at most one operand may evaluate to a numeric distribution.
 */
package com.ibm.eep.comparisonOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;
import com.ibm.hrl.bo.rand.distributions.INumericDistribution;
import com.ibm.hrl.bo.rand.distributions.discrete.DiscreteDistribution;

import java.util.Date;
import java.util.HashMap;

// comparison operators supporting comparison of Comparable objects and numbers of different types
// there are also some extensions to Dates and Arrays.
public class NativeComperator extends AbstractOperator {

    public static final long serialVersionUID = 0L;

    // the following are constants defining the type of comparison
    private static final int iEQ = 0; // EQual
    private static final int iNE = 1; // Not Equal
    private static final int iGT = 2; // Greater Than
    private static final int iGE = 3; // Greater then or Equal
    private static final int iLT = 4; // Less Than
    private static final int iLE = 5; // Less then or Equal

    /**
     * Callers place these boxed codes at the odd positions of operands; checkLegality matches them
     * with equals and calculateValue switches on their int values, so each must wrap the matching
     * private int.
     */
    public static final Integer EQ = new Integer(iEQ);
    public static final Integer NE = new Integer(iNE);
    public static final Integer GT = new Integer(iGT);
    public static final Integer GE = new Integer(iGE);
    public static final Integer LT = new Integer(iLT);
    public static final Integer LE = new Integer(iLE);

    public String checkLegality() {
        String errorMsg;

        if (operands == null) return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
        // The count must be odd and at least three; for example, a < b <= c has five operands,
        // with operator codes at indexes 1 and 3.
        if (operands.length < 3 || operands.length % 2 != 1)
            return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
        // Each step checks the operator at i and the left operand at i-1; the last operand is
        // never a left operand, so it gets its own null and legality checks after the loop.
        for (int i = 1; i < operands.length - 1; i += 2) {
            if (operands[i] == null)
                return ErrorMessages.NULL_OPERAND_ERROR(getName(), i);
            if (operands[i - 1] == null) //left
                return ErrorMessages.NULL_OPERAND_ERROR(getName(), i - 1);

            if(operands[i - 1] instanceof Element) {
                errorMsg = ((Element) operands[i - 1]).checkLegality();
                if (errorMsg!=null) return errorMsg;
            }

            if (GT.equals(operands[i]) || GE.equals(operands[i]) ||
                LT.equals(operands[i]) || LE.equals(operands[i])) {
                // An ordering operator needs a Comparable left operand, and an Element on the left
                // also needs a Comparable right operand; any other failing left operand is
                // reported as not a number.
                if (!(operands[i - 1] instanceof Comparable) || //check only operand left, as current operand is right and will be checked as left in next iteration
                    (operands[i - 1] instanceof Element && !(operands[i + 1] instanceof Comparable))) {
                    if (!(operands[i - 1] instanceof Element))
                        return ErrorMessages.OPERAND_NOT_A_NUMBER_ERROR(getName(),
                                operands[i - 1].getClass().getName(), i - 1);

                    // For an Element that fails, its declared return type decides: integer, double
                    // and number pass, as does object when object conversion is allowed.
                    String opType = ((Element) operands[i - 1]).getReturnType();
                    if (!(opType.equals("integer") ||
                        opType.equals("double") ||
                        opType.equals("number") ||
                        (opType.equals("object") && isAllowObjectConversion())))
                        return ErrorMessages.OPERAND_NOT_A_NUMBER_ERROR(getName(),
                                opType, i - 1);
                }
            } else {
                // Any code other than the six constants is rejected here.
                if (!EQ.equals(operands[i]) && !NE.equals(operands[i]))
                    return ErrorMessages.ILLEGAL_OPERAND_ERROR(getName(), operands[i]);
            }

            String opLeftType, opRightType;
            opLeftType = EepUtil.getTypeOf(operands[i - 1]);
            opRightType = EepUtil.getTypeOf(operands[i + 1]);

            String errorMessage = checkTypesLegality(opLeftType, opRightType);
            if(errorMessage != null)
                return errorMessage;

        }
        if (operands[operands.length - 1] == null)
            return ErrorMessages.NULL_OPERAND_ERROR(getName(), operands.length - 1);

        if(operands[operands.length - 1] instanceof Element) {
            errorMsg = ((Element) operands[operands.length - 1]).checkLegality();
            if (errorMsg!=null) return errorMsg;
        }

        return null;
    }

    /**
     * Returns null when the two type names can be compared, and otherwise an error message. Equal
     * types pass, as does any pairing with a distribution, since a distribution compares through
     * its cdf or pdf.
     */
    private String checkTypesLegality(String opLeftType, String opRightType) {
                if(opLeftType.equals(opRightType)) //no need to convert                
                    return null;
                // A distribution compares with a value by its cdf or pdf.
                if(opLeftType.equals("distribution") || opRightType.equals("distribution"))
                    return null;
                // Numeric types mix freely, and a date may face a numeric type on either side; for
                // example, "date" against "integer" passes because calculateValue turns dates into
                // millisecond numbers.
                if (((opLeftType.equals("number") ||
                        opLeftType.equals("integer") ||
                        opLeftType.equals("double")) &&
                        (opRightType.equals("number") ||
                        opRightType.equals("integer") ||
                        opRightType.equals("double")))||
                        ((opLeftType.equals("date") &&
                        (opRightType.equals("number") ||
                        opRightType.equals("integer") ||
                        opRightType.equals("double")))||
                        (opRightType.equals("date") &&
                        (opLeftType.equals("number") ||
                        opLeftType.equals("integer") ||
                        opLeftType.equals("double")))))
                    return null;
                // This is the same rule for native arrays: integer and double arrays mix, and a
                // date array may face either numeric array type.
                if (((opLeftType.equals("native_integer_array") ||
                        opLeftType.equals("native_double_array")) &&
                        (opRightType.equals("native_integer_array") ||
                        opRightType.equals("native_double_array")))||
                        ((opLeftType.equals("native_date_array") &&
                        (opRightType.equals("native_integer_array") ||
                        opRightType.equals("native_double_array")))||
                        (opRightType.equals("native_date_array") &&
                        (opLeftType.equals("native_integer_array") ||
                        opLeftType.equals("native_double_array")))))
                    return null;

                // When object conversion is allowed, an "object" on either side is accepted
                // without further checks.
                if((isAllowObjectConversion()) &&
                        (opLeftType.equals("object")||opRightType.equals("object")))    
                    return null;

                if((isAllowObjectConversion()) &&
                        ((opLeftType.equals("native_object_array")&&EepUtil.isArrayType(opRightType))||
                         (opRightType.equals("native_object_array")&&EepUtil.isArrayType(opLeftType))))
                    return null;

                // For example, "boolean" against "integer" matches none of the rules above and
                // ends here.
                return ErrorMessages.INCOMPARABLE_OPERAND_TYPES_ERROR(opLeftType, opRightType);
    }


    protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
        try {
            Object leftValue, rightValue;
            // result is the product of the pairs' probabilities: 1 means true and 0 means false.
            // The loop stops as soon as a pair gives 0.
            double result = 1;
            // countProbTerms counts operands that evaluate to an INumericDistribution; a second
            // one aborts the evaluation.
            int countProbTerms=0;

            // The first operand is evaluated before the loop, and each step moves the previous
            // right value into left, so each operand is evaluated once.
            rightValue = EepUtil.getValue(operands[0]);
            if(rightValue instanceof INumericDistribution) countProbTerms++;

            // Because of the early stop, operands after a pair that gives 0 are never evaluated,
            // so their errors do not surface.
            for (int i = 1; result > 0 && i < operands.length - 1; i += 2) {
                leftValue = rightValue;
                rightValue = EepUtil.getValue(operands[i + 1]);
                
                if(rightValue instanceof INumericDistribution) countProbTerms++;

                if(countProbTerms > 1)
                    throw new IncompatibleTypeException("Too many probabilistic terms in the expression.");                

                // A Double NaN on either side makes the pair false, even for NE, because
                // Double.equals treats NaN as equal to NaN.
                if (((rightValue != null) && (rightValue.equals(new Double(Double.NaN)))) || 
                		((leftValue != null) && (leftValue.equals(new Double(Double.NaN))))) { // an uninitialized value
                    result = 0.0; //no matter what type, it should always return false
                }
                else {
                    // for comparison to work for dates
                    if (leftValue instanceof Date)
                        leftValue = new Double(((Date) leftValue).getTime());
                    if (rightValue instanceof Date)
                        rightValue = new Double(((Date) rightValue).getTime());

                    // checkLegality has already ensured that every odd position holds one of the
                    // Integer codes.
                    switch (((Integer) operands[i]).intValue()) {
                        case iEQ:
                            // GT uses compareTwo(left, right) as a probability, and LT swaps the
                            // arguments. GE and LE take the complement of the opposite strict
                            // test, so a value of 1 from compareTwo(5, 3) makes 5 > 3 true and 5
                            // <= 3 false.
                            result *= EepUtil.equalsTwo(leftValue, rightValue);
                            break;
                        case iNE:
                            result *= 1- EepUtil.equalsTwo(leftValue, rightValue);
                            break;
                        case iGT:
                            result *= EepUtil.compareTwo(leftValue, rightValue);
                            break;
                        case iGE:
                            result *= 1- EepUtil.compareTwo(rightValue, leftValue);
                            break;
                        case iLT:
                            result *= EepUtil.compareTwo(rightValue, leftValue);
                            break;
                        case iLE:
                            result *= 1- EepUtil.compareTwo(leftValue, rightValue);
                            break;
                        default:        // this should not be possible
                            throw new IncompatibleTypeException(ErrorMessages.UNKNOWN_COMPARISON_OPERATOR_ERROR());
                    }
                }
            }

            // An exact 1 or 0 gives a plain Boolean; any other product, such as 0.8, becomes a
            // distribution with TRUE 0.8 and FALSE 0.2.
            if(result == 1)
            	value = Boolean.TRUE;
            else if(result == 0)
            	value = Boolean.FALSE;
            else {
            	HashMap<Object, Double> map = new HashMap<Object, Double>();
            	
            	map.put(Boolean.TRUE, result);
            	map.put(Boolean.FALSE, 1-result);
            	
            	value = new DiscreteDistribution(map); 
            }
            
        }
        catch (EepRetriableException e) {
        	// Retriable exceptions pass through unchanged, and other exceptions are wrapped below;
        	// this catch has to come before the general one to take effect.
        	throw e;
    	}
        catch (Exception e) {
        	throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(getName(), e.getMessage()));            
        }
    }

    public String getReturnType() {
        return "boolean";
    }

    public String getName() {
        return "Comparator";
    }
}
