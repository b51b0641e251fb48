/*
 * Compares two string operands without regard to case. calculateValue relies on the two operands
 * that checkLegality demands, and the shape of its result depends on their kinds. When either side
 * is a DistributionOperand, the value is a DiscreteDistribution over TRUE and FALSE, even though
 * getReturnType reports "boolean". Otherwise the value is a plain Boolean.
 */
package com.ibm.eep.stringOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operand.DistributionOperand;
import com.ibm.eep.operator.AbstractStringOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;
import com.ibm.hrl.bo.rand.distributions.discrete.DiscreteDistribution;

import java.util.HashMap;

/**
 * Implements Comparable only to reject ordering: compareTo always throws.
 */
public class EqualsIgnoreCase extends AbstractStringOperator implements Comparable
{
	public static final long serialVersionUID = 0;
	
    /**
     * Returned by getName, and so named in every error message this operator builds.
     */
    private static final String EQUALS_IGNORE_CASE = "EqualsIgnoreCase";

    public String checkLegality()
    {
        // A null array is reported here, before operands.length would throw a
        // NullPointerException.
        if (operands == null)
        {
            return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
        }

        if (operands.length != 2)
        {
            return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
        }

        String returnType;
        String errorMsg;
        // Exactly two operands. Each must be a legal element returning "string", a distribution
        // operand, or "object" when object conversion is allowed, or else a String literal.
        for (int i = 0; i < 2; i++)
        {
            if (operands[i] == null)
            {
                return ErrorMessages.NULL_OPERAND_ERROR(getName(), i);
            }

            if (operands[i] instanceof Element)
            {
                // A nested element's own legality error is returned unchanged, so the first
                // failing operand decides the message.
                errorMsg = ((Element) operands[i]).checkLegality();
                if (errorMsg != null)
                {
                    return errorMsg;
                }

                returnType = ((Element) operands[i]).getReturnType();
                // A distribution operand passes whatever return type it reports.
                if (!"string".equals(returnType) && !(operands[i] instanceof DistributionOperand)
                        && (!returnType.equals("object") || !isAllowObjectConversion()))
                {
                    return ErrorMessages.OPERAND_NOT_A_STRING_ERROR(getName(), returnType, i);
                }
            } else if (!(operands[i] instanceof String))
            {
                // A literal that is neither an Element nor a String is reported by its Java class
                // name.
                return ErrorMessages.OPERAND_NOT_A_STRING_ERROR(getName(), operands[i].getClass()
                        .getName(), i);
            }
        }

        return null;
    }

    @SuppressWarnings("unchecked")
	protected void calculateValue() throws IncompatibleTypeException, EepRetriableException
    {
        try
        {
        	// The output is probabilistic
        	if (operands[0] instanceof DistributionOperand && (operands[1] instanceof DistributionOperand))
        	{
        		DiscreteDistribution op1 = (DiscreteDistribution)((DistributionOperand) operands[0]).getValue();
        		DiscreteDistribution op2 = (DiscreteDistribution)((DistributionOperand) operands[1]).getValue();
        		HashMap<Object,Double> boolPdf = new HashMap<Object,Double>();
        		// p is the probability both give the same value: "a,0.5,b,0.5" and "A,0.5,c,0.5" give 0.25.
        		double p = 0;
        		// The sum runs only over the values op1 defines, and each is looked up in op2 with
        		// getPdf.
        		for (Object v : op1.getDistributionFunction().keySet())
        			p += op1.getPdf(v) * op2.getPdf(v);
        		boolPdf.put(Boolean.TRUE,p);
        		boolPdf.put(Boolean.FALSE,1-p);
        		// Callers that need to tell this case from a plain Boolean can test the value
        		// itself, as EepUtil.isDiscreteDistributionType does.
        		this.value=new DiscreteDistribution(boolPdf);
        	}
        	else if (operands[0] instanceof DistributionOperand)
        	{
        		DiscreteDistribution op1 = (DiscreteDistribution)((DistributionOperand) operands[0]).getValue();
        		HashMap<Object,Double> boolPdf = new HashMap<Object,Double>();
        		// p is the probability the distribution gives to the other operand. For example, p
        		// = 0.3 yields TRUE 0.3 and FALSE 0.7.
        		double p = op1.getPdf(EepUtil.getValue(operands[1]));
        		boolPdf.put(Boolean.TRUE,p);
        		boolPdf.put(Boolean.FALSE,1-p);
        		this.value=new DiscreteDistribution(boolPdf);
        	}
        	else if (operands[1] instanceof DistributionOperand)
        	{
        		DiscreteDistribution op2 = (DiscreteDistribution)((DistributionOperand) operands[1]).getValue();
        		HashMap<Object,Double> boolPdf = new HashMap<Object,Double>();
        		// This mirrors the previous branch with the two sides swapped.
        		double p = op2.getPdf(EepUtil.getValue(operands[0]));
        		boolPdf.put(Boolean.TRUE,p);
        		boolPdf.put(Boolean.FALSE,1-p);
        		this.value=new DiscreteDistribution(boolPdf);
        		
        	}
        	else
        	{
        		// Both sides are converted with EepUtil.getStringValue and compared without regard
        		// to case.
        		boolean result = EepUtil.getStringValue(operands[0]).equalsIgnoreCase(
                    EepUtil.getStringValue(operands[1]));
        		// The result is autoboxed, so value holds a Boolean.
        		this.value = result;
        	}
        } catch (EepRetriableException e)
        {
            // Retriable failures pass through unchanged. Every other failure is wrapped with this
            // operator's name.
            throw e;
        } catch (Exception e)
        {
            // The message is that of the original exception. For example, a distribution operand
            // whose value is not a DiscreteDistribution fails its cast and ends up here.
            throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(getName(), e.getMessage()));
        }
    }

    public int compareTo(Object o)
    {
        throw new ClassCastException(ErrorMessages.COMPARE_STRING_OPERATORS_ERROR());
    }

    public String getName()
    {
        return EQUALS_IGNORE_CASE;
    }

    public String getReturnType()
    {
        return "boolean";
    }

}
