/*
 * Operator info that only hands the name "CenterOfGravity" to the AbstractOperatorInfo
 * constructor.
 */
package com.ibm.eep.numericOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class CenterOfGravityInfo extends AbstractOperatorInfo {
    public CenterOfGravityInfo() {
        super("CenterOfGravity");
    }
}
