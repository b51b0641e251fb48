/*
 * Operator info that hands the name "Average", not the class name, to AbstractOperatorInfo.
 */
package com.ibm.eep.numericOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class NativeAverageInfo extends AbstractOperatorInfo{
    public NativeAverageInfo() {
        super("Average");
    }
}
