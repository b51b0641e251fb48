package com.ibm.eep.operand;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.util.ErrorMessages;
import com.ibm.hrl.bo.rand.distributions.IDistribution;
import com.ibm.hrl.bo.rand.distributions.discrete.DetNumDistribution;

/**
 * This class handles 'distribution' type variables.
 */
public class DistributionOperand extends AbstractOperand {

    /**
     * {@inheritDoc}
     */
    protected void setValue(Object newValue) throws IncompatibleTypeException, EepRetriableException {
	try {
	    if (newValue instanceof Element) {
		setValue(((Element) newValue).getValue());
		return;
	    }
	    // Any distribution, or null, is stored as is.
	    if (newValue instanceof IDistribution || newValue == null) {
		value = newValue;
		return;
	    }
	    if (newValue instanceof Number) {
		((Number) newValue).doubleValue();
		// A plain number is wrapped in a DetNumDistribution.
		value = new DetNumDistribution((Number) newValue);
		return;
	    }
	} catch (EepRetriableException e) {
	    // Retriable failures propagate. Other conversion errors become the type error below.
	    throw e;
	} catch (Exception e) {
	    // conversion failures are reported below as an incompatible type
	}
	throw new IncompatibleTypeException(ErrorMessages.VAL_NOT_A_DISTRIBUTION_ERROR(newValue.getClass()));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
	return "distribution";
    }
}
