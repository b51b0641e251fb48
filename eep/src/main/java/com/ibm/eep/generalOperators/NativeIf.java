package com.ibm.eep.generalOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;
import com.ibm.hrl.bo.rand.distributions.discrete.DiscreteDistribution;
import com.ibm.hrl.bo.rand.distributions.discrete.DiscreteNumericDistribution;

import java.util.HashMap;
import java.util.Map;

/**
 * This class handles the DSL 'if' primitive.<br/>
 * The 'if' condition contains an odd number of elements which can be recursively decomposed into:<br/>
 * if condition1 then value1 , if condition2 then value2, ... , else value_last<br/>
 * Note that the last value defines the value of all conditions which failed.<br/>
 * Also note that this primitive is different from all other primitives in the sense that all underlying
 * operands are not necessarily used in the evaluation.<br/>  
 */
public class NativeIf extends AbstractOperator implements Comparable {
	
	/**
	 * UID for serialization 
	 */
	public static final long serialVersionUID = 0L;
	
	/**
	 * The return type can vary, so is determined by the first non-object result
	 * and then stored in this field for later use.
	 */
	protected String returnType = null;

  /**
   * {@inheritDoc}
   */
  protected void calculateValue() throws IncompatibleTypeException {
  	int i;
  	try {
  		// Probability that every distributional condition seen so far was false.
  		double pElse = 1.0; 
  		HashMap<Object,Double> pdf = new HashMap<Object,Double>();
  		// Visits condition indexes only; the bound leaves the last operand as the else value. For
  		// 5 operands i visits 0 and 2 and ends at 4, the else index.
  		for(i=0; i < operands.length-2; i += 2) {
  			Object condRes = EepUtil.getValue(operands[i]);
  			if ((condRes instanceof Boolean) && ((Boolean)condRes).booleanValue()) {
  				// The map keys each branch's value and sums the mass of equal values. Operands after
  				// the first true condition are never evaluated.
  				pdf.merge(EepUtil.getValue(operands[i+1]), pElse, Double::sum);
  				pElse = 0;
  				break;
  			} else if (condRes instanceof DiscreteDistribution) {
  				// Probability of the "true" outcome. The mass for this branch is pElse * p. With p
  				// = 0.5 and then 0.4 the branches get 0.5 and 0.2, and pElse ends at 0.3. Boolean
  				// false and any other condition type are skipped.
  				double p = ((DiscreteDistribution)condRes).getPdf("true");
  				pdf.merge(EepUtil.getValue(operands[i+1]), pElse * p, Double::sum);
  				pElse *= (1.0 - p);
  			}
  		}

  		if (pElse > 0) {
  			// The else operand takes the mass no condition took; no break happened, so i is the
  			// else index.
  			pdf.merge(EepUtil.getValue(operands[i]), pElse, Double::sum);
  		}
  		
  		// if pdf contains determinstic conditions (and only such)
  		// then we return its determined value.
  		if (pdf.containsValue(1.0)) {
  			// A probability of 1.0 returns the evaluated operand itself rather than a
  			// distribution; the certain branch is taken, not a zero-probability one beside it.
  			for(Map.Entry<Object, Double> entry : pdf.entrySet()) {
  				if (entry.getValue() == 1.0) {
  					value = EepUtil.getValue(entry.getKey());
  				}
  			}
  			return;
  		}
  		
  		// if all return value are numeric
  		boolean areAllNumeric = true;
  		for(Object obj : pdf.keySet()) {
  			if (!(obj instanceof Number)) {
  				areAllNumeric = false;
  				break;
  			}
  		}
  		
  		if (!areAllNumeric) {
  			// value could be an object that it makes not sense to pass to the distribution's constructor
  			// for example, a String
  			value = new DiscreteDistribution(pdf);
  		} else {
  			// convert the map to work with the numeric discrete distribution
  			HashMap<Number, Double> npdf = new HashMap<Number, Double>();
  			for(Map.Entry<Object, Double> entry : pdf.entrySet()) {
  				npdf.put((Number)entry.getKey(), entry.getValue());
  			}
  			value = new DiscreteNumericDistribution(npdf);
  		} 
  		
  	}  catch (Exception e) {
			// Any failure, including a bad cast or a distribution error, is reported as a type
			// error naming this operator.
			throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(getName(),e.getMessage()));
		}
  }
  
	/**
	 * {@inheritDoc}
	 */
	public String checkLegality() {
		
		if (operands == null) {
			return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
		}
		
		// Needs condition/value pairs plus a trailing else value, so the count must be odd and at
		// least 3.
		if ((operands.length < 3) || (operands.length % 2 != 1)) {
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
		}
		
		for(int i=0; i < operands.length; i++) {
			// Even indexes except the last are conditions. An "object" return type passes only
			// when object conversion is allowed.
			if (i % 2 == 0 && i < operands.length-1) {
				// check if boolean condition
				if (operands[i] instanceof Element) {
					String opReturnType = ((Element)operands[i]).getReturnType();
					if (!"boolean".equals(opReturnType) &&
							(!opReturnType.equals("object") || !isAllowObjectConversion())) {
						return ErrorMessages.OPERAND_NOT_A_BOOLEAN_ERROR(getName(),i,opReturnType);
					}
				} else if (!(operands[i] instanceof Boolean)) {
					return ErrorMessages.OPERAND_NOT_A_BOOLEAN_ERROR(getName(),i,operands[i].getClass().getName());
				}
			}
				
			// Nested elements are checked recursively, and the first error found is returned.
			if (operands[i] instanceof Element) {
				String errorMsg = ((Element)operands[i]).checkLegality();
				if (errorMsg != null) {
					return errorMsg;
				}
			}
		}
		return null;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String getReturnType() {
		// The type is computed once and cached. Later changes to operands are not reflected. The
		// null-operands case is not cached.
		if (returnType != null) {
			return returnType;
		}
		if (operands == null) {
			return "object";
		}
		int i;
		// return type is last resort - ie. last non-object result type
		for(i=1; i < operands.length-1 ; i+=2) {
			returnType = EepUtil.getTypeOf(operands[i]);
			if (!"object".equals(returnType)) {
				// An integer branch beside a double or number branch (the else one included) gives
				// a double, so the other branch's value is not cut to an int.
				for (int j = i + 2; "integer".equals(returnType) && j <= operands.length; j += 2) {
					String otherType = EepUtil.getTypeOf(operands[Math.min(j, operands.length - 1)]);
					if ("double".equals(otherType) || "number".equals(otherType)) returnType = "double";
				}
				return returnType;	
			}
		}

		// After the loop i equals the operand count, so i-1 is the else operand. For 5 operands
		// this reads index 4.
		returnType = EepUtil.getTypeOf(operands[i-1]);
		return returnType;
	}
  
  /**
	 * {@inheritDoc}
	 */
  public String getName() {
    return "if";
  }
  
  /**
   * {@inheritDoc}
   */
  public int compareTo(Object o) {
  	// If operators are never ordered, so every comparison fails with the exception Comparable uses
  	// for incomparable values.
  	throw new ClassCastException(ErrorMessages.COMPARE_IF_OPERATORS_ERROR());
  }


}
