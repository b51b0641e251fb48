/*
 * Passes the fixed string "CompareDayOfMonth" to the AbstractOperatorInfo constructor and adds no
 * other behaviour.
 */
package com.ibm.eep.dateOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class CompareDayOfMonthInfo extends AbstractOperatorInfo
{
    public CompareDayOfMonthInfo()
    {
        super("CompareDayOfMonth");
    }
}
