/*
 * Operator info that only hands the name "Crosses" to the AbstractOperatorInfo constructor.
 */
package com.ibm.eep.numericOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class CrossesInfo extends AbstractOperatorInfo {
    public CrossesInfo() {
        super("Crosses");
    }

}
