/*
 * Negates one boolean operand, which may be a plain boolean or a discrete distribution over true
 * and false. checkLegality requires exactly one operand before deferring to the superclass, and
 * calculateValue stores the negation in the inherited value field. The two static not helpers
 * negate a raw value, an Element's value, or an array's first entry without building an operator.
 */
package com.ibm.eep.booleanOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractBooleanOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;
import com.ibm.hrl.bo.rand.distributions.discrete.DiscreteDistribution;

import java.util.HashMap;

public class NativeNot extends AbstractBooleanOperator {

	public static final long serialVersionUID = 0L;

	public String checkLegality() {
		if (operands == null)
			return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
		// Any count other than exactly one, zero or two included, is reported as an illegal number
		// of operands.
		if (operands.length != 1)
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());

		return super.checkLegality();
	}

    // a discrete distribution operand is negated by swapping its true and false probabilities
    protected void calculateValue() throws IncompatibleTypeException{
        try {        	
        	if (EepUtil.isDiscreteDistributionType(operands[0])) {
        		DiscreteDistribution d = (DiscreteDistribution) EepUtil.getDistValue(operands[0]);
        		HashMap<Object,Double> boolPdf = new HashMap<Object,Double>();
        		
        		// With P(true)=0.7 and P(false)=0.3, the new distribution has P(true)=0.3 and
        		// P(false)=0.7.
        		boolPdf.put(Boolean.TRUE, d.getPdf(Boolean.FALSE));
        		boolPdf.put(Boolean.FALSE, d.getPdf(Boolean.TRUE));
        		
        		value = new DiscreteDistribution(boolPdf);
        	} 
        	else 
        		value = !EepUtil.getBooleanValue(operands[0]);
        } catch (Exception e) {
            // Every exception here, retriable ones included, is rethrown as an
            // IncompatibleTypeException that carries the original message.
            throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(getName(), e.getMessage()));
        }
    }
    
    public static Boolean not(Object object) throws IncompatibleTypeException, EepRetriableException{
        Object value;
        // An Element is unwrapped to its current value, and any other object is negated as it is.
        if (object instanceof Element)
            value = ((Element)object).getValue();
        else
            value = object;

        return (!EepUtil.getBooleanValue((value)));
    }

    public static Boolean not(Object[] objects) throws IncompatibleTypeException, EepRetriableException{
        // Only the first entry is read and later entries are ignored; an empty array fails with an
        // index error.
        return (!EepUtil.getBooleanValue((objects[0])));
    }
    
    public String getName() {
		return "not";
	}
    
}
