package com.ibm.eep.sqlOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * This operator's view class
 */
public class StoredProcSQLArrayOperatorInfo extends AbstractOperatorInfo {

/**
 * StoredProcSQLArrayOperatorInfo default constructor 
 */
public StoredProcSQLArrayOperatorInfo() {
	// Only the operator name string passed here differs between these view classes.
	super("StoredProcSQLArrayOperator");
}
}
