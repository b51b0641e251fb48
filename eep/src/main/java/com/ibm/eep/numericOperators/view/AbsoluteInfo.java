/*
 * Operator info that only hands the name "Absolute" to the AbstractOperatorInfo constructor.
 */
package com.ibm.eep.numericOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class AbsoluteInfo extends AbstractOperatorInfo {
    public AbsoluteInfo() {
        super("Absolute");	
    }
}
