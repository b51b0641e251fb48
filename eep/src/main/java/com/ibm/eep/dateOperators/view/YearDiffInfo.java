/*
 * Passes the fixed string "YearDiff" to the AbstractOperatorInfo constructor, adding nothing else.
 */
package com.ibm.eep.dateOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class YearDiffInfo extends AbstractOperatorInfo
{
    public YearDiffInfo()
    {
        super("YearDiff");
    }
}
