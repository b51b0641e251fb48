package com.ibm.eep.numericOperators.view;

import com.ibm.eep.operator.view.IOperatorArgumentInfo;
import com.ibm.eep.operator.view.IOperatorInfo;
import com.ibm.eep.operator.view.OperatorArgumentInfo;

public class GeographicDistanceInfo implements IOperatorInfo {
	
	private static final String[] operatorCategories = new String[] { "EAS" };
	
	/**
	 * The four argument arrays are read by the same index, so they must keep the same length and
	 * order.
	 */
	private static final String[] argsDescription =	new String[] {"Lat1", "Long1", "Lat2", "Long2"};
	
	private static final String[] argsName =	new String[] {"Lat1", "Long1", "Lat2", "Long2"};

	private static final String[] argsType  =	new String[] {"Double", "Double", "Double", "Double"};
				
	private static final int[]    argsDimension  =	new int[]{0, 0, 0, 0};
									
	public String getOperatorName() {
		return "GeographicDistance";
	}

	public String getOperatorDescription() {
		return "Returns approximate geographic distance between two locations given using lattitude and longitude in decimal degrees.";
	}
	
	public String[] getOperatorCategories() {
		return operatorCategories;
	}

	public int getOperatorArgsNumber() {
		// The argument count comes from argsType alone, and getOperatorArguments uses it to index
		// the other arrays.
		return argsType.length;
	}

	// This function determines, based on the return value, whether or not the operator accepts an ellipsis at the
	// end of its args list.
	public boolean getOperatorEllipsis() {
		return false;
	}

	public IOperatorArgumentInfo[] getOperatorArguments() {
		// returns the specific info about each of the operator arguments 
		int nArgs = getOperatorArgsNumber();
		// A new array is built on every call.
		OperatorArgumentInfo[] argsInfoArray = new OperatorArgumentInfo[nArgs];
		
		for (int i=0; i < nArgs; i++) {
			argsInfoArray[i] = new OperatorArgumentInfo(argsName[i], argsDescription[i], argsType[i], argsDimension[i]);
		}
		
		return argsInfoArray;
	}

	public String getReturnType() {
		return "double";
	}
}
