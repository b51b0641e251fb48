package com.ibm.eep.sqlOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * This operator's view class
 */
public class SQLOperatorInfo extends AbstractOperatorInfo {

/**
 * SQLOperatorInfo default constructor 
 */
public SQLOperatorInfo() {
	// Only the operator name string passed here differs between these view classes.
	super("SQLOperator");
}
}
