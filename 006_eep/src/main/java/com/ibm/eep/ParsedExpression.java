package com.ibm.eep;

import com.ibm.eep.exceptions.EepEvaluationException;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.ElementCreationFailureException;
import com.ibm.eep.exceptions.ElementNotFoundException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.exceptions.UndefinedTypeException;
import com.ibm.eep.operand.AbstractOperand;
import com.ibm.eep.operand.ArrayOperand;
import com.ibm.eep.operand.BooleanOperand;
import com.ibm.eep.operand.Operand;
import com.ibm.eep.operator.Operator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;
import com.ibm.hrl.bo.rand.distributions.discrete.DiscreteDistribution;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

// this class represents a parsed expression.
// for constants - the expression field holds the constant itself.
// for var strings - a collection of variables is kept by this class, and the
// expression is constructed from elements (operator, operands) to which these variables are assigned.
// this case is treated with the 2 members: generalVariables and elementsAndOperands.
// the field generalVariables holds all variables in the string.
// the field elementsAndOperands maps each element in the tree to the (ordered) array
// of operands assigned to it. an operand may be one of the following:
// 1. general variable - for parameterizing an expression.
// 2. operand var - where the actual var values sit, valid during the run time
// 3. specific constant value of any type.
public class ParsedExpression implements Serializable {

    public static final long serialVersionUID = 0L;
    
    /**
     * Being transient, this is null after deserialization; only setVarValue checks for that, so
     * the other methods that call eep need it set again.
     */
    private transient Eep eep;

    private HashMap generalVariables;
    /**
     * Holds the general variables that have no operand yet. getValue, getType and checkLegality
     * refuse to run while any remain.
     */
    private HashMap generalNotAssignedVariables; 
    private HashMap operandVariables;
    private HashMap elementsAndOperands;
    private Element[] elementsOrder;
    private HashSet changedGlobalValues;
    
    private Object expression;

    ParsedExpression(Eep eep) {
        this.eep = eep;
        generalVariables = new HashMap();
        generalNotAssignedVariables = new HashMap();        
        operandVariables = new HashMap();
        elementsAndOperands = new HashMap();
        changedGlobalValues = new HashSet();
        elementsOrder = null;
    }

    void addVariableOperand(Operand operand) {
        operandVariables.put(operand.getVariableName(), operand);
    }
    
    Operand getVarOperand(String variableName) {
        return (Operand) operandVariables.get(variableName);
    }

    void setElementsOrder(Element[] elementsOrder) {
        this.elementsOrder = elementsOrder;
    }

    void addGeneralVariable(GeneralVariable generalVariable) {
        generalVariables.put(generalVariable.getVariableName(), generalVariable);
        // A new variable starts out unassigned. Only setVarOperand removes it from this map.
        generalNotAssignedVariables.put(generalVariable.getVariableName(), generalVariable);
    }

    void addElementAndOperands(Element element, Object[] operands) {
        if (element == null || operands == null)
            return;

        elementsAndOperands.put(element, operands);
    }
    
    GeneralVariable findGeneralVariable(String variableName) {
    	return (GeneralVariable) generalVariables.get(variableName);
    }
    
    public Iterator getTypelessVarNames() {
        // The iterator runs over a copy, so callers can call setVarType while iterating, even
        // though that removes entries from the map.
        return ((HashMap) generalNotAssignedVariables.clone()).keySet().iterator();        
    }

    public Iterator getVarNames() {
        // This is a live view of the map, so adding an operand while iterating makes HashMap's
        // fail-fast iterator throw.
        return operandVariables.keySet().iterator();
    }

    void setExpression(Object expression) {
        this.expression = expression;
    }

    // can throw a retriable exception when a value is not ready
    public Object getValue() throws EepEvaluationException, EepRetriableException {
        // Checked before finalizing, so wiring never runs with general variables still sitting in
        // operand arrays.
        if (!generalNotAssignedVariables.isEmpty()) {
            throw new EepEvaluationException(ErrorMessages.VAR_WITHOUT_TYPE_ERROR());
        }

        try {
            finalizeExpression();
        } catch (IncompatibleTypeException e1) {
        	// in any case we will throw at least EepEvaluationException 
            throw new EepEvaluationException(e1.getMessage());
        }

        if (expression instanceof Element) {
            // Global operands flagged since the last evaluation are marked updated before the tree
            // is evaluated.
            updateChangedValues();
            ((Element) expression).isUpdated();
        	try {
        		return ((Element) expression).getValue();
	        } catch (EepRetriableException e) {
	            // Retriable exceptions pass through unchanged so the caller can try again once the
	            // value is ready.
	            throw e;
	        } catch (Exception e) {
		        // any other exception becomes an evaluation error
	            throw new EepEvaluationException(e.getMessage());
	        }
        }
        
        // The expression is a constant or a bare operand, and it is returned as is.
        return expression;
    }

    // registers the variable at the eep either as a global value or as a global type
    public void setGlobalVarType(String variableName, String type, String arrayEntryType, boolean globalValue) throws ElementNotFoundException,
            ElementCreationFailureException, IncompatibleTypeException {
    	
        if (globalValue == true) {
            eep.addGlobalValue(variableName, type, arrayEntryType);
        }
        else {
            eep.addGlobalType(variableName, type, arrayEntryType);
        }
    }

    // Create an operand of the given type and assign it to the variable
    public void setVarType(String variableName, String type) throws ElementNotFoundException,
            ElementCreationFailureException, IncompatibleTypeException {
        
        GeneralVariable variable = (GeneralVariable) generalVariables.get(variableName); 
        // Unknown names are ignored without error.
        if (variable == null)
            return;

        Operand operand = null;
        operand = eep.getNewOperand(type);

        // The operand carries the variable name, which setVarOperand matches on and
        // addVariableOperand keys by.
        operand.setAsVariable(variableName);      

        setVarOperand(variable, operand);       
      
    }

    public void setArrayVarType(String variableName, String type, String entryType)
    throws ElementNotFoundException, ElementCreationFailureException, IncompatibleTypeException
    {
    	GeneralVariable variable = (GeneralVariable) generalVariables.get(variableName);
    	if (variable == null)
    		return;
    	
        Operand operand = eep.getNewOperand(type);//NOTE! the type may be an object array
        operand.setAsVariable(variableName);
        // The entry type applies only when the created operand is an array operand.
        if (operand instanceof ArrayOperand){
        	((ArrayOperand)operand).setEntryType(entryType);
        }
        
    	setVarOperand(variable, operand);    	
       	    	
    }

    void setVarOperand(String variableName, Operand operand) throws IncompatibleTypeException {
    	GeneralVariable variable = (GeneralVariable) generalVariables.get(variableName);
    	if (variable == null)
    		return;
    	setVarOperand(variable, operand);
    }
    
    void setVarOperand(GeneralVariable variable, Operand operand) throws IncompatibleTypeException
    {
        // The arrays are changed in place, so the copies held in elementsAndOperands now point at
        // the operand. A slot matches either the GeneralVariable itself or an operand already
        // assigned to the same name, so setting the type again replaces the earlier operand.
        for (Iterator iter = variable.getElements(); iter.hasNext();) {
            Element element = (Element) iter.next();
            Object[] operands = (Object[]) elementsAndOperands.get(element);
            for (int i = 0; i < operands.length; i++) {
                if (variable.equals(operands[i]) ||
                		(operands[i] instanceof AbstractOperand && 
                				((AbstractOperand)operands[i]).getVariableName().equals(variable.getVariableName()))) {
                    operands[i] = operand;
                }
            }
        }

        addVariableOperand(operand);
        generalNotAssignedVariables.remove(variable.getVariableName());
        // Wiring runs once the last variable gets its type.
        if (generalNotAssignedVariables.isEmpty()) {
            finalizeExpression();
        }
        //to represent the case where the expression is a var 
        if (variable.equals(expression) ||
        		(expression instanceof AbstractOperand && 
        				((AbstractOperand)expression).getVariableName().equals(operand.getVariableName()))) {
            expression = operand;                
        }
    	
    }

    public void setVarValue(String varName, Object value) throws ElementNotFoundException, 
    	IncompatibleTypeException, EepRetriableException {
        if (varName == null)
            return;
        Operand operand = (Operand) operandVariables.get(varName);

        if(operand == null)
            throw new ElementNotFoundException(ErrorMessages.OPERAND_NOT_EXIST_ERROR(varName));

        if(operand instanceof BooleanOperand) {
            if(value instanceof DiscreteDistribution) {
                System.out.println("problem here");
            }
        }

        // might throw an EepRetriableException when item is not ready
        operand.setVarValue(value);

        if(eep != null) { // eep is transient and may be null here
            eep.globalValueChanged(varName);
        }
    }

    // this method is needed for several reasons:
    // 1. the elements inserted by the user may not match the needed evaluation order.
    // 2. this method works after all types have been set so ambiguous expressions can yet be resolved.
    private void finalizeExpression() throws IncompatibleTypeException {
        // A null order means no element tree was built, so a constant expression needs no wiring.
        if (elementsOrder == null)
            return;

        // Elements are wired in elementsOrder, not in insertion order. Operators receive their
        // operand arrays and operand elements receive their contents.
        for (int i = 0; i < elementsOrder.length; i++) {
            if (elementsOrder[i] instanceof Operator) {
                ((Operator) elementsOrder[i]).setOperands((Object[]) elementsAndOperands.get(elementsOrder[i]));
            } else if (elementsOrder[i] instanceof Operand) {
                try {
                    ((Operand) elementsOrder[i]).setContents((Object[]) elementsAndOperands.get(elementsOrder[i]));
                } catch (IncompatibleTypeException e) {
                    e.printStackTrace();
                } catch (EepRetriableException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public String getType() throws UndefinedTypeException {
        if (!generalNotAssignedVariables.isEmpty()) {
            throw new UndefinedTypeException(ErrorMessages.VAR_WITHOUT_TYPE_ERROR());
        }

        try {
            finalizeExpression();
        } catch (IncompatibleTypeException e) {
            throw new UndefinedTypeException(e.getMessage());
        }

        return EepUtil.getTypeOf(expression);
    }

    public boolean isLegal() throws IncompatibleTypeException {
        // Null from checkLegality means the expression passed.
        if (checkLegality() == null)
            return true;
        return false;
    }

    // returns null once the check passes
    public String checkLegality() throws IncompatibleTypeException {
        if (!generalNotAssignedVariables.isEmpty())
            return ErrorMessages.VAR_WITHOUT_TYPE_ERROR();
        finalizeExpression();

        if (expression instanceof Element) {
            return ((Element) expression).checkLegality();
        }
        else {
            if(expression != null)
                return null;    
            
            return "Expression is null";
        }
    }

    void globalValueChanged(Operand operand) {
        // A HashSet, so an operand that changes several times is flagged only once.
        changedGlobalValues.add(operand);
    }

    public void setAsUpdated() {
        if (expression instanceof Element) {
            ((Element) expression).setAsUpdated();
        }
    }

    private void updateChangedValues() {
        for (Iterator iter = changedGlobalValues.iterator(); iter.hasNext();) {
            ((Operand) iter.next()).setAsUpdated();
        }
        // Cleared so each change is applied in only one evaluation.
        changedGlobalValues.clear();
    }
}
