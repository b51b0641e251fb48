package com.ibm.eep.sqlOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * This operator's view class
 */
public class StoredProcSQLOperatorInfo extends AbstractOperatorInfo {

/**
 * StoredProcSQLOperatorInfo default constructor 
 */
public StoredProcSQLOperatorInfo() {
	// Only the operator name string passed here differs between these view classes.
	super("StoredProcSQLOperator");
}
}
