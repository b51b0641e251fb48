/*
 * Operator info that only hands the name "Angle" to the AbstractOperatorInfo constructor.
 */
package com.ibm.eep.numericOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class AngleInfo extends AbstractOperatorInfo{
    public AngleInfo() {
        super("Angle");
    }
}
