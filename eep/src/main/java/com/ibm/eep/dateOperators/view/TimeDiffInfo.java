/*
 * Passes the fixed string "TimeDiff" to the AbstractOperatorInfo constructor, adding nothing else.
 */
package com.ibm.eep.dateOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class TimeDiffInfo extends AbstractOperatorInfo
{
    public TimeDiffInfo()
    {
        super("TimeDiff");
    }
}
