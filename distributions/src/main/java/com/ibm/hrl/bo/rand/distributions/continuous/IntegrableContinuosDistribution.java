/*
 * Continuous distribution whose cdf integrates its density from getRangeLow() up to x; the
 * constructor accepts only an IntegrableFunction, which the cast in getCdf relies on.
 */
package com.ibm.hrl.bo.rand.distributions.continuous;

import com.ibm.hrl.bo.utils.functions.IntegrableFunction;

/**
 * holds function for continuous distribution that are also integrable
 *
 */
public abstract class IntegrableContinuosDistribution extends ContinuosDistribution {
 
	public IntegrableContinuosDistribution(IntegrableFunction pdf)
	{
		super(pdf);
	}

	@Override
	public double getCdf(Number x) {
		return ((IntegrableFunction)pdf).integral(getRangeLow().doubleValue(), x.doubleValue());
	}
	
	
}
