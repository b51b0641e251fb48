package com.ibm.eep;

import com.ibm.eep.util.ExpressionClassesConstants;

public class EepLibraryProvider implements IOperatorLibraryProvider {
	public String[] getOperatorsMap() {
		return ExpressionClassesConstants.getOperators();
	}
	public String[] getInternalOperatorsMap() {
		return ExpressionClassesConstants.getInternalOperators();
	}
	public String[] getOperandsMap() {
		return ExpressionClassesConstants.getOperands();
	}
	public Class getOperatorClass(String operatorName)
	throws ClassNotFoundException {
		
		Class operatorClass = getClass().getClassLoader().loadClass(operatorName);
		return operatorClass;
	}
	

	public Class getOperatorInfoClass(String operatorName)
	throws ClassNotFoundException {
		
		// The name must be fully qualified. With no dot, lastIndexOf gives -1 and substring throws
		// StringIndexOutOfBoundsException, not ClassNotFoundException.
		int index = operatorName.lastIndexOf('.');
		
		StringBuffer operatorInfoName = new StringBuffer(operatorName.substring(0, index));
		operatorInfoName.append(".view.");
		//the info class lives in a "view" subpackage and carries an "Info" suffix
		operatorInfoName.append(operatorName.substring(index+1));
		operatorInfoName.append("Info");
	
		// For example, "a.b.Add" becomes "a.b.view.AddInfo", which is loaded through this class's
		// own class loader.
		Class operatorInfoClass =
			getClass().getClassLoader().loadClass(operatorInfoName.toString());
		return operatorInfoClass;
	}
}
