/*
 * Specializes the discrete distribution to numeric values. It keeps the parent's map for lookups
 * and cumulative sums, plus a parallel list of DistributionPoint entries for ordered walks. Both
 * constructors fill that list after super returns, compute mean and var with calcMoments, and
 * switch rigorous on so that lookups skip lowercasing. getPercentile and the range methods read
 * the list, while getCdf, calcMoments and the mode scan the map. createGenerator wraps this object
 * in a DiscreteNumericGenerator.
 */
package com.ibm.hrl.bo.rand.distributions.discrete;

import com.ibm.hrl.bo.rand.distributions.INumericDistribution;
import com.ibm.hrl.bo.rand.distributions.generators.NumericRandGenerator;
import com.ibm.hrl.bo.rand.distributions.generators.discrete.DiscreteNumericGenerator;
import com.ibm.hrl.bo.rand.distributions.util.DistributionPoint;
import com.ibm.hrl.bo.rand.streams.BaseRandomStream;
import com.ibm.hrl.bo.rand.streams.RandomStream;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DiscreteNumericDistribution extends DiscreteDistribution implements INumericDistribution {

    public DiscreteNumericDistribution(double[] probabilities)
    {
        super(probabilities);
        for (int i=0;i<probabilities.length;i++)
        {
            // Points follow index order, which is already ascending, so this constructor does not
            // sort.
            values.add(new DistributionPoint(i, probabilities[i]));
        }
        calcMoments();
        rigorous = true;
    }
    
    @Override
    public Collection<Number> getParams()
    {
        return null;
    }
    
    
    public DiscreteNumericDistribution(HashMap<Number,Double> pdf) {
        // The map is copied into an Object-keyed map for the parent, which stores Number keys
        // unchanged.
        super(new HashMap<Object, Double>(pdf));
        rigorous = true;
        for (Map.Entry<Number,Double> val : pdf.entrySet())
        {
            values.add(new DistributionPoint(val.getKey(), val.getValue()));
        }
        // Sorts by DistributionPoint's own ordering, which getRangeLow, getRangeHigh and
        // getPercentile rely on when they walk points from first to last.
        Collections.sort(values);
        calcMoments();
    }
    
    @Override
    public NumericRandGenerator createGenerator(RandomStream rs) {
        return new DiscreteNumericGenerator(this, rs);
    }
    @Override
    public NumericRandGenerator createGenerator() {
        return new DiscreteNumericGenerator(this, new BaseRandomStream());
    }
    
    @Override
    public double getPdf(Number x){
        // Tries the exact key, then the Double form, then the Integer form of a whole number, so
        // Integer 2 finds a stored 2.0 and Double 2.0 a stored Integer 2.
        return distributionFunction.containsKey(x)? distributionFunction.get(x) : distributionFunction.containsKey(x.doubleValue())? distributionFunction.get(x.doubleValue()) : 
                x.doubleValue()==x.intValue() && distributionFunction.containsKey(x.intValue())? distributionFunction.get(x.intValue()) : 0.;
    }
    
    
    /**
     * Filled only in the constructors, and it must be non-empty for getRangeLow and getRangeHigh.
     */
    protected ArrayList<DistributionPoint> values = new ArrayList<DistributionPoint>();
    
    protected double mean;
    protected double var;

    protected void calcMoments() {
        double sum = 0;
        double ssum = 0;
        int i = 0;
        for(Map.Entry<Object,Double> val : distributionFunction.entrySet()){
            // A non-numeric key is replaced by its visit order 0, 1, 2, … in map iteration.
            double v = val.getKey() instanceof Number ? ((Number)val.getKey()).doubleValue() : i++;
            sum += v*val.getValue();
            ssum+= v*v*val.getValue();
        }
        mean = sum;
        // The variance is E[X²]−E[X]², so {0:0.5, 2:0.5} gives mean 1, ssum 2 and var 1.
        var = ssum - sum*sum;
    }
    
    @Override
    public double getCdf(Number x) {
    
        double sum = 0;
        for(Map.Entry<Object,Double> val : distributionFunction.entrySet()){
            // Adds every probability at or below x, in any map order. Keys are cast to Number, so
            // a non-numeric key throws ClassCastException.
            if(((Number)val.getKey()).doubleValue()<=x.doubleValue()){
                sum+= val.getValue();
            }
        }
        return sum;
    }

    @Override
    public Number getPercentile(double alpha)
    {
        double p = 0;
        for(DistributionPoint val : values){
            p+= val.getProb();
            // Returns the first point whose running total reaches alpha. For 1:0.2, 3:0.5, 7:0.3
            // and alpha=0.6 the totals are 0.2 then 0.7, so it returns 3.
            if (p>=alpha) return val.getPoint();
        }
        // Reached only when the running total never gets to alpha, for example when alpha is above
        // 1, and then the last point is returned.
        return getRangeHigh();
    }
    
    public Collection<Number> getSupport(){
        ArrayList<Number> list = new ArrayList<Number>();
        for(Object o :distributionFunction.keySet()){
            list.add((Number)o);
        }
        return list;
    }

    @Override
    public Number getRangeLow()
    {
        // Index 0 throws IndexOutOfBoundsException when the list is empty, and the same holds for
        // getRangeHigh.
        return values.get(0).getPoint();
    }

    @Override
    public Number getRangeHigh()
    {
        return values.get(values.size() - 1).getPoint();
    }
    
    @Override
    public String toString() {
        String str = "Disc. Dist ";
        for (Map.Entry<Object, Double> prob : distributionFunction.entrySet()) {
            str += ", P(" + prob.getKey() + ")="+ prob.getValue();
        }
        return str;
    }
    
    
    @Override
    public double getPdf(Object x){
        // Casts to Number and reuses the numeric lookup, so a non-numeric argument throws
        // ClassCastException.
        return getPdf((Number)x);
    }
    
    @Override
    public Object getFrequent(){
        Object o =null;
        // Uses the same scan as the parent: the highest probability wins, earlier HashMap entries
        // win ties, and an empty map gives null.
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
    public DiscreteNumericDistribution discretize(final int numBins) {
        // The distribution is already discrete, so numBins is ignored and this same instance is
        // returned.
        return this;
    }
    @Override
    public double getMean() {
        return mean;
    }
    @Override
    public double getStdVariation() {
        // Takes the square root of the variance that calcMoments computed.
        return Math.sqrt(var);
    }
    @Override
    public double getVariance() {
        return var;
    }
    
    
}
