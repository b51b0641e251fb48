/*
 * Passes the fixed string "CompareDates" to the AbstractOperatorInfo constructor and adds no other
 * behaviour.
 */
package com.ibm.eep.dateOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class CompareDatesInfo extends AbstractOperatorInfo
{
    public CompareDatesInfo()
    {
        super("CompareDates");
    }
}
