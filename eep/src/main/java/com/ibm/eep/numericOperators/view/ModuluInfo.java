/*
 * Operator info that only hands the name "Modulu" to the AbstractOperatorInfo constructor.
 */
package com.ibm.eep.numericOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class ModuluInfo extends AbstractOperatorInfo{
    public ModuluInfo() {
        super("Modulu");
    }
}
