package com.ibm.eep.sqlOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * This operator's view class
 */
public class StoredProcSQLExistOperatorInfo extends AbstractOperatorInfo {

/**
 * StoredProcSQLExistOperatorInfo default constructor 
 */
public StoredProcSQLExistOperatorInfo() {
	// Only the operator name string passed here differs between these view classes.
	super("StoredProcSQLExistOperator");
}
}
