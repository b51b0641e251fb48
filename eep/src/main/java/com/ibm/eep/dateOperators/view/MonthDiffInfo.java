/*
 * Passes the fixed string "MonthDiff" to the AbstractOperatorInfo constructor, adding nothing
 * else.
 */
package com.ibm.eep.dateOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class MonthDiffInfo extends AbstractOperatorInfo
{
    public MonthDiffInfo()
    {
        super("MonthDiff");
    }
}
