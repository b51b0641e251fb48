/*
 * Abstract numeric distribution whose density evaluates a held Function at the value taken as a
 * double; getParams returns null, and subclasses supply the cdf, range, moments and generators.
 */
package com.ibm.hrl.bo.rand.distributions.continuous;

import com.ibm.hrl.bo.rand.distributions.AbstractNumericDistribution;
import com.ibm.hrl.bo.utils.functions.Function;

import java.util.Collection;

/**
 * holds function for continuous distribution
 *
 */
public abstract class ContinuosDistribution extends AbstractNumericDistribution {
	private static final long serialVersionUID = 1L;

	protected Function pdf;

	public ContinuosDistribution(Function pdf)
	{
		this.pdf = pdf;
	}

	@Override
	public double getPdf(Number x) {
		return pdf.valueAt(x.doubleValue());
	}

	@Override
	public Collection<Number> getParams() {
		return null;
	}
	
}
