/*
 * Operator info that only hands the name "Ceil" to the AbstractOperatorInfo constructor.
 */
package com.ibm.eep.numericOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class CeilInfo extends AbstractOperatorInfo{
    public CeilInfo() {
        super("Ceil");
    }
}
