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
		return ExpressionClassesConstants.getOperators();
	}

	public String[] getInternalOperatorsMap()
	{
		return ExpressionClassesConstants.getInternalOperators();
	}

	/** (non-Javadoc)
	 * @see com.ibm.eep.IOperatorLibraryProvider#getOperandsMap()
	 */
	public  String[] getOperandsMap()
	{
		return ExpressionClassesConstants.getOperands();
	}

	/** (non-Javadoc)
	 * @see com.ibm.eep.IOperatorLibraryProvider#getOperatorClass(String)
	 */
	public Class getOperatorClass(String operatorName) throws ClassNotFoundException
	{
		// Resolved through the class loader that loaded this provider, so operator classes must be
		// visible to it; a missing class is reported as ClassNotFoundException.
		return getClass().getClassLoader().loadClass(operatorName);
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
		
               return getClass().getClassLoader().loadClass(operatorInfoName.toString());
	}
}
