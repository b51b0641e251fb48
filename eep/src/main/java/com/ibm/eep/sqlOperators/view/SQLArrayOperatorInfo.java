package com.ibm.eep.sqlOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * This operator's view class
 */
public class SQLArrayOperatorInfo extends AbstractOperatorInfo {

/**
 * SQLArrayOperatorInfo default constructor 
 */
public SQLArrayOperatorInfo() {
	// Only the operator name string passed here differs between these view classes.
	super("SQLArrayOperator");
}
}
