/*
 * Passes "YearsSince", the same string YearsSince.getName() returns, to the AbstractOperatorInfo
 * constructor.
 */
package com.ibm.eep.dateOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class YearsSinceInfo extends AbstractOperatorInfo
{
    public YearsSinceInfo()
    {
        super("YearsSince");
    }
}
