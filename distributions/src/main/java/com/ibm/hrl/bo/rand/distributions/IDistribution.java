package com.ibm.hrl.bo.rand.distributions;

import com.ibm.hrl.bo.rand.distributions.generators.RandGenerator;
import com.ibm.hrl.bo.rand.streams.RandomStream;

import java.io.Serializable;
import java.util.Collection;

/**
 * basic distribution interface
 *
 */
@SuppressWarnings("rawtypes")
public interface IDistribution extends Serializable{

	/**
	 * returns the density function value for a given value.
	 */
	public double getPdf(Object x);
	
	/**
	 * Distribution parameters; some implementations return null.
	 */
	public Collection<Number> getParams();
	
	
	
	/**
	 * Builds a sampler that draws from the given stream.
	 */
	public RandGenerator createGenerator(RandomStream rs);

	/**
	 * Builds a sampler on a fresh default stream.
	 */
	public RandGenerator createGenerator();
	
	public Object getFrequent();		//will return the most frequent value.
}
