package com.ibm.eep;

import com.ibm.eep.util.ExpressionClassesConstants;

import java.io.Serializable;

/**
 * A class that implements IOperatorLibraryProvider.
 * 
 * This class provides supports for standard EEP release operators
 * more details about the adding support to internal|external operators at
 * the interface documation IOperatorLibraryProvider.
 */
public class EepLibraryProvider implements IOperatorLibraryProvider, Serializable
{

	/** (non-Javadoc)
	 * @see com.ibm.eep.IOperatorLibraryProvider#getOperatorsMap()
	 */
	public String[] getOperatorsMap()
	{
		String[] operators = ExpressionClassesConstants.getOperators();		
		return operators;
	}

	public String[] getInternalOperatorsMap()
	{
		String[] operators = ExpressionClassesConstants.getInternalOperators();
		
		return operators;
	}

	/** (non-Javadoc)
	 * @see com.ibm.eep.IOperatorLibraryProvider#getOperandsMap()
	 */
	public  String[] getOperandsMap()
	{
		String[] operands = ExpressionClassesConstants.getOperands();		
		return operands;
	}

	/** (non-Javadoc)
	 * @see com.ibm.eep.IOperatorLibraryProvider#getOperatorClass(String)
	 */
	public Class getOperatorClass(String operatorName) throws ClassNotFoundException
	{
		// Resolved through the class loader that loaded this provider, so operator classes must be
		// visible to it; a missing class is reported as ClassNotFoundException.
		Class operatorClass = getClass().getClassLoader().loadClass(operatorName);		
		return operatorClass;
	}

	public Class getOperatorInfoClass(String operatorName) throws ClassNotFoundException
	{
               // create the internal info class name
		int index = operatorName.lastIndexOf('.');
		// The info class sits in a "view" subpackage with "Info" appended, e.g. "a.b.Add" becomes
		// "a.b.view.AddInfo". A name without a dot gives index -1 and substring throws
		// StringIndexOutOfBoundsException.
		StringBuffer operatorInfoName = new StringBuffer(operatorName.substring(0, index));
		operatorInfoName.append(".view.");
		operatorInfoName.append(operatorName.substring(index + 1));

		//append the "Info" word
		operatorInfoName.append("Info");
		
               Class operatorInfoClass = getClass().getClassLoader().loadClass(operatorInfoName.toString());
               return operatorInfoClass;
	}
}
