package com.ibm.eep;

/**
 * Link a client's library class with the OperatorFactory
 * this way, we can incoporate all of our client's operators
 */

public interface IOperatorLibraryProvider
{
	/**
	 * Returns the operator names this library contributes. EepLibraryProvider also offers
	 * internal-operator and operand name lists, which this interface does not require.
	 */
	public String[] getOperatorsMap();
	
	/**
	 * return the class of this operator
	 * @param operatorName the name of this operator
	 * @return the class of this operator
	 * @throws ClassNotFoundException in case the requested operator does not exist
	 */
	public Class getOperatorClass(String operatorName)
	throws ClassNotFoundException;
	
	/**
	 * return the class of information of this operator
	 * the required GUI information should be provided within this class
	 * @param operatorName the name of this operator
	 * @return the class of this operator
	 * @throws ClassNotFoundException in case the requested operator does not exist
	 */
	public Class getOperatorInfoClass(String operatorName)
	throws ClassNotFoundException;
}
