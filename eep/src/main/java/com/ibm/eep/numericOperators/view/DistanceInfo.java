/*
 * Operator info that only hands the name "Distance" to the AbstractOperatorInfo constructor.
 */
package com.ibm.eep.numericOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class DistanceInfo extends AbstractOperatorInfo{
    public DistanceInfo() {
        super("Distance");
    }
}
