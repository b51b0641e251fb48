/*
 * Operator info that only hands the name "Floor" to the AbstractOperatorInfo constructor.
 */
package com.ibm.eep.numericOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class FloorInfo extends AbstractOperatorInfo{
    public FloorInfo() {
        super("Floor");
    }
}
