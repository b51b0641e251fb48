package com.ibm.eep;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;

/**
 * This class represents a variable that had no type when parsed.
 * This class serves as a "fake" operand, who stores references (in the ParsedExpression object) to
 * its holding place.
 * If and when the ParsedExpression is told what type this variable has, we replace all references to this
 * object with operands of the requested type.
 * <P>Possible question: why don't we just count on existence of all parents of this variable. We opt for maintaining
 * a small list which is empied when not required anymore, rather than maintaining a huge havah of heirarchic structure
 * that is not in use and thus a waste of memory.
 */
public class GeneralVariable implements Serializable {
	/**
	 * Enable Java Serialization for this class.
	 */
	public static final long serialVersionUID = 0;
	
	private final String name;
	/**
	 * This is a set, so registering the same element twice keeps one entry. ParsedExpression walks
	 * these elements to swap this placeholder for a typed operand.
	 */
	private HashSet elements;
	
	/**
	 * Package-private, so only classes in com.ibm.eep create these placeholders.
	 */
	GeneralVariable(String name) {
		this.name = name;
		elements = new HashSet();
	}
	
	/**
	 * registers that another element is referencing this variable
	 * @param newElement
	 */
	void addElement(Element newElement) {
		elements.add(newElement);
	}
	
	/**
	 * @return all elements that use this variable
	 */
	Iterator getElements() {
		return elements.iterator();
	}
	
	/**
	 * @return the name of this variable
	 */
	String getVariableName() {
		return name;
	}
}
