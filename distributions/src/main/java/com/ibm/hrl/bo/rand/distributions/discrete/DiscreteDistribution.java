/*
 * Represents a discrete distribution as a map from distinct values to probabilities, kept in
 * distributionFunction and used for lookup, mode, string and equality. Unless rigorous is set,
 * non-numeric keys are lowercased both when the map is built and when getPdf looks a value up, so
 * a difference in case does not change a match. Sampling is delegated to a DiscreteGenerator built
 * around this object.
 */
package com.ibm.hrl.bo.rand.distributions.discrete;

import com.ibm.hrl.bo.rand.distributions.IDistribution;
import com.ibm.hrl.bo.rand.distributions.generators.RandGenerator;
import com.ibm.hrl.bo.rand.distributions.generators.discrete.DiscreteGenerator;
import com.ibm.hrl.bo.rand.streams.BaseRandomStream;
import com.ibm.hrl.bo.rand.streams.RandomStream;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class DiscreteDistribution implements IDistribution{

    
    /**
     * Array positions become Integer keys, so {0.2, 0.8} maps 0 to 0.2 and 1 to 0.8.
     */
    public DiscreteDistribution(double[] probabilities){
        for(int i=0;i<probabilities.length;i++){
            distributionFunction.put(Integer.valueOf(i), probabilities[i]);
        }
    }
    
    public DiscreteDistribution(HashMap<Object,Double> pdf) {
        for(Map.Entry<Object,Double> p : pdf.entrySet()){
            // Field initializers run before this body, so rigorous is still DefaultRigorousity
            // (false) here and a key such as "Red" is stored as "red".
            Object o = rigorous || p.getKey() instanceof Number ? p.getKey() : 
                                                                String.valueOf(p.getKey()).toLowerCase();
            distributionFunction.put(o, p.getValue());
        }
    }
    
    public HashMap<Object,Double> getDistributionFunction() {
        return distributionFunction;
    }

    @Override
    public RandGenerator createGenerator(RandomStream rs)
    {
        return new DiscreteGenerator(this,rs);
    }

    @Override
    public RandGenerator createGenerator()
    {
        return createGenerator(new BaseRandomStream());
    }

    @Override
    public Collection<Number> getParams()
    {
        return null;
    }

    @Override
    public double getPdf(Object x)
    {
        // Applies the same lowercasing as the constructor, so a lookup of "RED" finds a stored
        // "red". A value absent from the map has probability 0.
        if(!rigorous)
            x = (rigorous || x instanceof Number ? x : String.valueOf(x).toLowerCase());
        
        Double p = distributionFunction.get(x);
        
        return p == null ? 0. : p;
    }
    
    // HashMap from distinct values to probabilities
    protected HashMap<Object,Double>  distributionFunction = new HashMap<Object,Double>();

    
    @Override
    public String toString() {
        String str = "Disc. Dist ";
        for (Map.Entry<Object, Double> prob : distributionFunction.entrySet()) {
            str += ", P(" + prob.getKey() + ")="+ prob.getValue();
        }
        return str;
    }
    protected boolean rigorous = DefaultRigorousity;
    
    /**
     * Affects only later lookups; keys already stored keep the form they were given at
     * construction.
     */
    public void setRigorous(boolean rigorous){
        this.rigorous=rigorous;
    }
    
    public static final boolean DefaultRigorousity = false;
    @Override
    public Object getFrequent(){
        Object o =null;
        // Starting below any probability lets the first entry win. Ties keep the earlier entry in
        // HashMap iteration order, and an empty map yields null.
        double max = -1;
        
        for(Map.Entry<Object,Double> e : distributionFunction.entrySet()){
            if (e.getValue()>max){
                max = e.getValue();
                o = e.getKey();
            }
        }
        return o;
    }
    
    @Override
    public int hashCode() {
        // Equality and the hash code depend only on the probability map, not on rigorous.
        final int prime = 31;
        int result = 1;
        result = prime * result
                        + ((distributionFunction == null) ? 0 : distributionFunction.hashCode());
        return result;
    }
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        DiscreteDistribution other = (DiscreteDistribution) obj;
        if (distributionFunction == null) {
            if (other.distributionFunction != null)
                return false;
        } else if (!distributionFunction.equals(other.distributionFunction))
            return false;
        return true;
    }
}
