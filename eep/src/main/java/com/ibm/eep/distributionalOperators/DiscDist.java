package com.ibm.eep.distributionalOperators;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;
import com.ibm.hrl.bo.rand.distributions.discrete.DiscreteDistribution;
import com.ibm.hrl.bo.rand.distributions.discrete.DiscreteNumericDistribution;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * DiscDist returns the discrete distribution of probabilities.
 * 
 * DiscDist("x1,p1,x2,p2,...xN,pN") Returns the discrete probability 
 * distribution created from the comma-separated values and probabilities 
 * that are specified. Each x indicates a value for the distribution, and 
 * each p indicates the probability of that value occurring. If every value 
 * is numeric, a numeric distribution is returned.
 * 
 *
 */
public class DiscDist extends AbstractOperator {

	@Override
	public String getReturnType() {

		return  "distribution";
	}


	@Override
	public String getName() {
		return DISCDIST;
	}
	
	@Override
	protected void calculateValue() throws IncompatibleTypeException,
			EepRetriableException {
		try{
			
			// Tokens must alternate value and probability; an odd count makes the nextToken call
			// for the probability throw, which is reported as a runtime error. Empty fields are
			// skipped by StringTokenizer, so "a,,0.5" reads as "a,0.5".
			String distString = (String) EepUtil.getValue(operands[0]);
			StringTokenizer st = new StringTokenizer(distString, ",");
			
			HashMap<Object, Double> pdf = new HashMap<Object, Double>();
			boolean isNumeric = true;
			
			while (st.hasMoreTokens()) {
				String val = st.nextToken();
				Object v;
				try {
					// "1" and "1.0" both become the key 1.0, so a repeated value keeps only the
					// last probability put.
					v = Double.parseDouble(val);
				}
				catch (NumberFormatException e) {
					// One non-numeric token makes the whole distribution non-numeric; numeric
					// tokens still stay as Double keys.
					isNumeric = false;
					v = val;
				}
				Double prob = Double.parseDouble(st.nextToken());
				
				pdf.put(v,prob);
			}
			
			// An empty string gives no tokens, so an empty numeric distribution is built.
			if (isNumeric) {
				HashMap<Number,Double> npdf = new HashMap<Number, Double>();
				for (Map.Entry<Object, Double> entry : pdf.entrySet()) {
					// The cast cannot fail here because every key was parsed as a Double.
					npdf.put((Number)entry.getKey(), entry.getValue());
				}
				value = new DiscreteNumericDistribution(npdf);
			}
			else
				value = new DiscreteDistribution(pdf);
			
			return;
		}catch(Exception e){
			throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(this.getName(), e.getMessage()));
		}
	}


	private static final long serialVersionUID = 0L;
    
	private static final String DISCDIST = "DiscDist";
}
