/*
 * Builds a discrete distribution that puts probability 1 on a single value. With the superclass
 * default, a non-numeric value is stored lowercased.
 */
package com.ibm.hrl.bo.rand.distributions.discrete;

import java.util.HashMap;

public class DetDistribution extends DiscreteDistribution {

    public DetDistribution(Object value) {
        super(asMap(value));
        
    }
    
    protected static HashMap<Object, Double> asMap(Object val)
    {
        HashMap<Object, Double> map = new HashMap<Object, Double>();
        map.put(val,1.);
        return map;
    }
    Object value;
    
}
