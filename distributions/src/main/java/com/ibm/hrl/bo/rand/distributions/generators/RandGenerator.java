/*
 * Base of every generator: it holds a distribution, which supplies the parameters, and a
 * RandomStream, which supplies the raw draws, and each subclass combines the two in generate.
 */
package com.ibm.hrl.bo.rand.distributions.generators;

import com.ibm.hrl.bo.rand.distributions.IDistribution;
import com.ibm.hrl.bo.rand.streams.RandomStream;

public abstract class RandGenerator {
	
	protected RandomStream seed;
	protected IDistribution  dist;

	
	public RandGenerator(IDistribution dist, RandomStream seed){
		setDist(dist);
		setSeed(seed);
		
	}
	
	public abstract Object generate();
	
	

	public RandomStream getSeed() {
		return seed;
	}

	public void setSeed(RandomStream seed) {
		this.seed = seed;
	}

	public IDistribution getDist() {
		return dist;
	}

	public void setDist(IDistribution dist) {
		this.dist = dist;
	}
	
	/**
	 * Delegates to the stream, so seed must be set (non-null) before this is called.
	 */
	public void reset(){
		seed.resetStream();
	}
}
