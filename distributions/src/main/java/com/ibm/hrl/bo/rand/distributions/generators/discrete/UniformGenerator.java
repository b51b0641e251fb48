/*
 * Copies a discrete uniform distribution's values when constructed and picks one at random on each
 * call, returning the value itself when the values are numbers and its position otherwise.
 */
package com.ibm.hrl.bo.rand.distributions.generators.discrete;

import com.ibm.hrl.bo.rand.distributions.INumericDistribution;
import com.ibm.hrl.bo.rand.distributions.discrete.UniformDistribution;
import com.ibm.hrl.bo.rand.distributions.generators.NumericRandGenerator;
import com.ibm.hrl.bo.rand.streams.RandomStream;

import java.util.ArrayList;

public class UniformGenerator extends NumericRandGenerator {

	protected ArrayList<Object> values = new ArrayList<Object>();
	

	public UniformGenerator(INumericDistribution dist, RandomStream seed) {
		super(dist, seed);
		// Copies the values into this generator's own list.
		for(Object o:((UniformDistribution)dist).getValues())
			values.add(o);
	}

	public double generateNumber() {
		int index = seed.nextInt(0, values.size());
		// non-numeric values yield the chosen index
		if(values.iterator().next() instanceof Number)
			return  ((Number)values.get(index)).doubleValue(); 
		return index;
	}

}
