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

/**
 * A representation of a parsed expression, meaning a tree of {@link com.ibm.eep.Element}
 *
 */
public class ParsedExpression implements Serializable
{
    /**
     * The object serial version unique identifier
     */
    public static final long serialVersionUID = 0;

    private Eep eep;

    /**
     * Keyed by variable name. Holds every declared variable, whether or not it already has a type.
     */
    private HashMap generalVariables;

    /**
     * Names of variables that still have no type. getValue, getType and checkLegality refuse to
     * run until this map is empty.
     */
    private HashMap generalNotAssignedVariables;

    /**
     * Typed operands keyed by variable name. A later operand for the same name replaces the
     * earlier one.
     */
    private HashMap operandVariables;

    /**
     * Maps each element to its operand array. setVarOperand rewrites these arrays in place,
     * swapping variable placeholders for typed operands.
     */
    private HashMap elementsAndOperands;

    /**
     * Null means there is no order yet, and finalizeExpression is then a no-op.
     */
    private Element[] elementsOrder;

    private HashSet changedGlobalValues;

    private Object expression;

    /**
     * This is an instantiation of the parser object
     *
     * @param eep
     *            the parser the will create this object, used to reflect changes in the global scope values
     */
    ParsedExpression(Eep eep)
    {
        this.eep = eep;
        generalVariables = new HashMap();
        generalNotAssignedVariables = new HashMap();
        operandVariables = new HashMap();
        elementsAndOperands = new HashMap();
        changedGlobalValues = new HashSet();
        elementsOrder = null;
    }

    /**
     * Adding specific operand object to the expression
     *
     * @param operand
     *            is an operand that extends the abstract operand class
     */
    void addVariableOperand(Operand operand)
    {
        operandVariables.put(operand.getVariableName(), operand);
    }

    /**
     * Returns an operand according to a provided variable name
     *
     * @param variableName
     * @return
     */
    Operand getVarOperand(String variableName)
    {
        return (Operand) operandVariables.get(variableName);
    }

    /**
     * Set the elements order as a trace for the finalize expression. can be defined only on the Eep.
     *
     * @param elementsOrder
     *            an array that define an ordering list of
     *            Elements
     */
    void setElementsOrder(Element[] elementsOrder)
    {
        this.elementsOrder = elementsOrder;
    }

    /**
     * Adding a general variable
     *
     * @param generalVariable
     *            a general variable to be added to the collection of general variables
     */
    void addGeneralVariable(GeneralVariable generalVariable)
    {
        generalVariables.put(generalVariable.getVariableName(), generalVariable);
        // A new variable starts out untyped and stays in the second map until setVarOperand
        // removes it. Adding the same name again replaces both entries.
        generalNotAssignedVariables.put(generalVariable.getVariableName(), generalVariable);
    }

    /**
     * Each element is associated with a set of operands, the element can also be a general variable.
     * This method defines the Operand to value mapping used in order to parse the expression.
     *
     * @param element
     *            the owner element of the operands
     * @param operands
     *            the element dependency
     */
    void addElementAndOperands(Element element, Object[] operands)
    {
        // A null element or a null operand array is ignored without any error.
        if (element != null && operands != null)
        {
            elementsAndOperands.put(element, operands);
        }
    }

    /**
     * Find a General Variable by it's name
     * @param variableName
     * @return
     */
    GeneralVariable findGeneralVariable(String variableName)
    {
        return (GeneralVariable) generalVariables.get(variableName);

    }

    /**
     * Returns names of variables that still lack a type.
     */
    public Iterator getTypelessVarNames()
    {
        // iterate over a copy, so that assigning types while iterating is safe
        return ((HashMap) generalNotAssignedVariables.clone()).keySet().iterator();
    }

    public Iterator getVarNames()
    {
        return operandVariables.keySet().iterator();
    }

    void setExpression(Object expression)
    {
        this.expression = expression;
    }

    /**
     * Returns the evaluated expression
     *
     * @return return an object that holds the evaluation
     * @throws EepRetriableException
     */
    public Object getValue() throws EepEvaluationException, EepRetriableException
    {
        if (!generalNotAssignedVariables.isEmpty())
        {
            // not all variables have a type, therefore unable to create a
            // hierarchy that will produce a result.
            throw new EepEvaluationException(ErrorMessages.VAR_WITHOUT_TYPE_ERROR());
        }

        // Set the operands of the elements according to the elements order.
        try
        {
            // Runs on every call and pushes the current operand arrays into every ordered element,
            // so retyped variables are picked up.
            finalizeExpression();
        } catch (IncompatibleTypeException e1)
        {
            throw new EepEvaluationException(e1.getMessage());
        }

        if (expression instanceof Element)
        {

            // Mark the changed global values as updated before updating
            // the top element.
            updateChangedValues();
            ((Element) expression).isUpdated();
            try
            {
                return ((Element) expression).getValue();
            } catch (EepRetriableException e)
            {
                throw e;
            } catch (Exception e)
            {
                throw new EepEvaluationException(e.getMessage());
            }

        } else
        {
            // A non-element expression, such as a literal, is returned as it is.
            return expression;
        }
    }

    /**
     * Defines a global value or a global type of the given variable name
     * in the parser.
     *
     * This method will not check if the variable already has a type defined
     *
     * @param variableName
     * @param type
     * @param arrayEntryType
     * @param globalValue
     *            true to add a global value, false to add a global type
     * @throws ElementNotFoundException
     * @throws ElementCreationFailureException
     * @throws IncompatibleTypeException
     */
    public void setGlobalVarType(String variableName, String type, String arrayEntryType,
            boolean globalValue)
            throws ElementNotFoundException, ElementCreationFailureException,
            IncompatibleTypeException
    {
        // The flag only selects which Eep registry receives the variable.
        if (globalValue)
        {
            eep.addGlobalValue(variableName, type, arrayEntryType);

        } else
        {
            eep.addGlobalType(variableName, type, arrayEntryType);
        }
    }

    /**
     * Setting the type of a variable to all expected objects
     *
     * If no such variable exists, nothing is done
     *
     *
     * @param variableName
     * @throws ElementNotFoundException
     *             when a constant does not exist
     * @throws IncompatibleTypeException
     *             when the type does not exist in any constant
     * @throws ElementCreationFailureException
     */
    public void setVarType(String variableName, String type)
            throws ElementNotFoundException, ElementCreationFailureException,
            IncompatibleTypeException
    {

        GeneralVariable variable = (GeneralVariable) generalVariables.get(variableName);
        if (variable == null)
        {
            // no such variable was found
            return;
        }

        // A fresh operand is created on every call. Calling again with a different type replaces
        // the previous operand everywhere, because slots are also matched by variable name.
        Operand operand = eep.getNewOperand(type);

        // set the name of the new general operand
        operand.setAsVariable(variableName);

        setVarOperand(variable, operand);
    }

    public void setArrayVarType(String variableName, String arrayType, String arrayEntryType)
            throws ElementNotFoundException, ElementCreationFailureException,
            IncompatibleTypeException
    {
        GeneralVariable variable = (GeneralVariable) generalVariables.get(variableName);
        if (variable == null)
        {
            // no such variable was found
            return;
        }

        Operand operand = eep.getNewOperand(arrayType);

        operand.setAsVariable(variableName);

        // The entry type is applied only when the created operand is an ArrayOperand. Otherwise
        // arrayEntryType is ignored.
        if (operand instanceof ArrayOperand)
        {
            ((ArrayOperand) operand).setEntryType(arrayEntryType);
        }

        setVarOperand(variable, operand);
    }

    /**
     * Setting an operand as a variable, required additional updates before
     * setting the operand's value
     *
     * @param variableName
     * @param operand
     * @throws IncompatibleTypeException
     */
    void setVarOperand(String variableName, Operand operand) throws IncompatibleTypeException
    {
        GeneralVariable variable = (GeneralVariable) generalVariables.get(variableName);
        if (variable == null)
        {
            // no such variable was found
            return;
        }

        setVarOperand(variable, operand);
    }

    /**
     * Setting a variable operand, will enter the operand as all references of
     * the variable elements order, new operand will be added to the set of
     * variable operands
     *
     * @param variable
     *            the general value that everyone refers to
     * @param operand
     * @throws IncompatibleTypeException
     */
    void setVarOperand(GeneralVariable variable, Operand operand) throws IncompatibleTypeException
    {
        // overwrite the types of all elements that use this object in the
        // tables
        Iterator iter = variable.getElements();

        while (iter.hasNext())
        {
            Element element = (Element) iter.next();
            Object[] operands = (Object[]) elementsAndOperands.get(element);
            // A slot matches either the GeneralVariable placeholder or an operand already bound to
            // this name. This is what lets a variable be retyped after its first assignment.
            for (int i = 0; i < operands.length; i++)
            {
                // if the operand is the variable (i.e. the variable has not
                // been assigned yet), or if the operand is an operand of this
                // variable (may be after validation)
                if (variable.equals(operands[i])
                        || (operands[i] instanceof AbstractOperand && variable.getVariableName()
                                .equals(((AbstractOperand) operands[i]).getVariableName())))
                {
                    operands[i] = operand;
                }
            }
        }

        addVariableOperand(operand);

        // Removing a name that is already absent is harmless. Once the map is empty, every later
        // call finalizes again.
        generalNotAssignedVariables.remove(variable.getVariableName());
        if (generalNotAssignedVariables.isEmpty())
        {
            // this variable was the last variable without a type (i.e. the rule now has types for all variables).
            // Therefore, it is now possible to finalize the parsed expression.

            finalizeExpression();
        }

        // if the expression is exactly the variable, switch the expression with
        // the operand
        if (variable.equals(expression) || expression instanceof AbstractOperand
                && operand.getVariableName().equals(
                        ((AbstractOperand) expression).getVariableName()))
        {
            expression = operand;
        }
        // if it is not the variable itself, the expression tree structure has
        // already been changed, and the new operand has been added everywhere
        // required
    }

    /**
     * Set a value to an operand if types fit
     *
     * @param varName
     * @param value
     * @throws ElementNotFoundException
     * @throws IncompatibleTypeException
     * @throws EepRetriableException
     */
    public void setVarValue(String varName, Object value)
            throws ElementNotFoundException, IncompatibleTypeException, EepRetriableException
    {
        // A null name is silently ignored, but an unknown name throws.
        if (varName == null)
        {
            // we assume that no value is written when no expected variable exist
            // in the expression
            return;
        }
        Operand operand = (Operand) operandVariables.get(varName);
        if (operand == null)
        {
            throw new ElementNotFoundException(ErrorMessages.OPERAND_NOT_EXIST_ERROR(varName));
        }
        // this changes the operand value to the value of variable
        // the above check makes sure that operand is an actual operand is a
        // variable

        if (operand instanceof BooleanOperand && value instanceof DiscreteDistribution)
        {
            System.out.println("problem here");
        }

        // The value is stored before Eep is notified, so anything the notification triggers sees
        // the new value.
        operand.setVarValue(value);
        if (eep != null)
        {
            eep.globalValueChanged(varName);
        }
    }

    /**
     * Creating a tree hierarchy of the expression, the leaves are the operand and variables,
     */
    private void finalizeExpression() throws IncompatibleTypeException
    {
        if (elementsOrder == null)
        {
            // no elements order was set - nothing to finalize
            return;
        }

        for (int i = 0; i < elementsOrder.length; i++)
        {
            // Operators receive their operands and operands receive their contents. Elements of
            // any other kind are left untouched.
            if (elementsOrder[i] instanceof Operator)
            {
                ((Operator) elementsOrder[i]).setOperands((Object[]) elementsAndOperands
                        .get(elementsOrder[i]));
            } else if (elementsOrder[i] instanceof Operand)
            {
                try
                {
                    ((Operand) elementsOrder[i]).setContents((Object[]) elementsAndOperands
                            .get(elementsOrder[i]));
                } catch (IncompatibleTypeException e)
                {
                    // A failure from setContents is thrown, so nothing goes on with the operand
                    // left unset; a retriable one is reported as the parser reports it.
                    throw e;
                } catch (EepRetriableException e)
                {
                    throw new IncompatibleTypeException(e.getMessage());
                }
            }
        }
    }

    /**
     * returns this expression return type
     *
     * @return the string name value of the return type
     * @throws UndefinedTypeException
     */
    public String getType() throws UndefinedTypeException
    {
        if (!generalNotAssignedVariables.isEmpty())
        {
            // not all variables have a type, therefore unable to create a
            // hierarchy that will produce a result.
            throw new UndefinedTypeException(ErrorMessages.VAR_WITHOUT_TYPE_ERROR());
        }

        // create the tree hierarchy
        try
        {
            finalizeExpression();
        } catch (IncompatibleTypeException e)
        {
            throw new UndefinedTypeException(e.getMessage());
        }

        // Works only after every variable is typed and the tree is finalized, so a variable
        // placeholder is never passed on.
        return EepUtil.getTypeOf(expression);
    }

    /**
     * Test legality of an expression
     *
     * @return true if legal, false otherwise
     * @throws IncompatibleTypeException
     */
    public boolean isLegal() throws IncompatibleTypeException
    {

        // Can still throw, because checkLegality finalizes the expression.
        if (checkLegality() == null)
        {
            return true;
        }

        return false;

    }

    /**
     * Check if the expression is legal
     *
     * @return null if legal, otherwise returns an error message
     * @throws IncompatibleTypeException
     */
    public String checkLegality() throws IncompatibleTypeException
    {
        if (!generalNotAssignedVariables.isEmpty())
        {
            // not all variables have a type, therefore unable to create a
            // hierarchy that will produce a result.
            return ErrorMessages.VAR_WITHOUT_TYPE_ERROR();
        }

        finalizeExpression();

        // An element reports its own legality, a non-null literal is always legal, and only a null
        // expression is rejected.
        if (expression instanceof Element)
        {
            return ((Element) expression).checkLegality();
        } else if (expression != null)
        {
            // expression's default type is it's value type
            return null;
        } else
        {
            return "Expression is null";
        }
    }

    /**
     * Informing the parsed expression that an operand was changed in order to lazy update
     *
     * @param operand
     */
    void globalValueChanged(Operand operand)
    {
        // Kept in a set, so an operand changed several times between evaluations is marked only
        // once.
        changedGlobalValues.add(operand);
    }

    /**
     * Set the current expression to be updated
     */
    public void setAsUpdated()
    {
        if (expression instanceof Element)
        {
            ((Element) expression).setAsUpdated();
        }
    }

    /**
     * Marks all the changed global values as updated and clears the
     * collection of changed global values.
     */
    private void updateChangedValues()
    {
        Iterator iter = changedGlobalValues.iterator();
        Operand operand;
        while (iter.hasNext())
        {
            operand = (Operand) iter.next();
            operand.setAsUpdated();
        }
        // Cleared after marking, so the next evaluation only touches values changed since this
        // one.
        changedGlobalValues.clear();
    }
}
