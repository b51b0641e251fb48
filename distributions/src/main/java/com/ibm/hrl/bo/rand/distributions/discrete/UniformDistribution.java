package com.ibm.hrl.bo.rand.distributions.discrete;

import com.ibm.hrl.bo.rand.distributions.generators.NumericRandGenerator;
import com.ibm.hrl.bo.rand.distributions.generators.discrete.UniformGenerator;
import com.ibm.hrl.bo.rand.streams.BaseRandomStream;
import com.ibm.hrl.bo.rand.streams.RandomStream;
import com.ibm.hrl.bo.utils.statistics.Statistics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class UniformDistribution extends DiscreteNumericDistribution{

    public UniformDistribution(Collection<Number> vals)
    {
        // Duplicates collapse in the map and add up their shares of 1/size, so [1,1,2] maps to
        // {1:2/3, 2:1/3}.
        super(asMap(vals));
        // This field hides the superclass's sorted point list, which stays in use for range and
        // percentile.
        values = vals;
        // the superclass constructor ran calcMoments before values was set
        calcMoments();
    }
    
    @Override
    public ArrayList<Number> getParams()
    {
        //NOTE: we don't bother putting all of the values as parameters..
        return null;
    }
    
    @Override
    public NumericRandGenerator createGenerator(RandomStream rs) {
        return new UniformGenerator(this,rs);
    }

    @Override
    public NumericRandGenerator createGenerator() {
        return new UniformGenerator(this,new BaseRandomStream());
    }
    
    @Override
    public double getPdf(Number x) {
        // The map holds 1/size for each value, and its lookup matches Integer 2 with a stored 2.0.
        return super.getPdf(x);
    }
    
    protected Collection<Number> values;
    
    public Collection<Number> getValues(){
        return values;
    }
    
    @Override
    protected void calcMoments(){
        // Null while the superclass constructor runs, because this field is assigned only
        // afterwards.
        if (values==null){
            return;
        }
        double[] dVals = new double[values.size()];
        
        int i=0;
        // Moments come from the raw collection, so duplicate values count once per occurrence.
        for(Number val :values){
            dVals[i++] = val.doubleValue();
        }
        mean = Statistics.mean(dVals);
        var = Statistics.variance(dVals);
    }
    
    protected static HashMap<Number,Double> asMap(Collection<Number> vals){
        HashMap<Number,Double> map = new HashMap<Number,Double>();
        for(Number val :vals){
            map.put(val, (map.containsKey(val) ? map.get(val) : 0.) + 1./vals.size());
        }
        return map;
        
    }
    
}
