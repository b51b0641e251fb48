/*
 * Passes the fixed string "DayDiff" to the AbstractOperatorInfo constructor, adding nothing else.
 */
package com.ibm.eep.dateOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class DayDiffInfo extends AbstractOperatorInfo
{
    public DayDiffInfo()
    {
        super("DayDiff");
    }
}
