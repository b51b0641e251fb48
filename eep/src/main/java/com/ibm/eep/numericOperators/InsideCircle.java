package com.ibm.eep.numericOperators;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractNumericOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * This Class is responsible for calculating wether a point (x,y)
 * is inside a circle with a radious of R and a center point (x_center,y_center).
 * 
 * <p>It takes 5 operands. 
 * <p>The first two are coordinates in a two-dimentional space : x , y .
 * <p>The last three are the circle parameters, The rudius and the center point (x_center,y_center) .
 */
public class InsideCircle extends AbstractNumericOperator {
    public static final long serialVersionUID = 000;
    
    public static final String INSIDECIRCLE = "InsideCircle";
    
    /* (non-Javadoc)
     * @see com.ibm.eep.Element#checkLegality()
     */
    public String checkLegality() {
        if (this.operands == null) {
            return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
        } else if (this.operands.length != 5) {
            return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
        } else {
            // A null return means legal. Unlike GeographicDistance, this method does not defer to
            // super.checkLegality.
            for (int i = 0; i < operands.length; i++) {
                if (this.operands[i] == null) {
                    return ErrorMessages.NULL_OPERAND_ERROR(getName(), i);
                }
            }
            // TODO: check for operands are numbers
            return null;
        }
    }
    
    
    
    /* (non-Javadoc)
     * @see com.ibm.eep.operator.AbstractOperator#calculateValue()
     */
    protected void calculateValue() throws IncompatibleTypeException, EepRetriableException
    {

        double x = 0.0, y = 0.0 ;
        boolean result = false ;
        
        
        // We suppost that the first two operands are x,y values
        x = EepUtil.getDoubleValue(operands[0]);
        y = EepUtil.getDoubleValue(operands[1]);
        
        // The third operand is the radious:
        double radius = EepUtil.getDoubleValue(operands[2]);
        
        // The 4th & 5th operands are the center of the circle point:
        double centerX = EepUtil.getDoubleValue(operands[3]);
        double centerY = EepUtil.getDoubleValue(operands[4]);
        
        // Calculate the distance from the center point:
        double distance = Math.sqrt( Math.pow(x-centerX, 2) + Math.pow(y-centerY, 2));
        
        // The boundary counts as inside. Point (3,4) with center (0,0) and radius 5 gives distance
        // 5 and true. A negative radius always gives false.
        if ( radius >= distance ) {
            result = true ;
        }
        // The result is stored as a Boolean.
        value = result;
    } // End of calculateValue



    /* (non-Javadoc)
     * @see com.ibm.eep.operator.AbstractNumericOperator#getName()
     */
    public String getName() {
        return INSIDECIRCLE;
    }

    /**
     * The value is a Boolean.
     */
    public String getReturnType() { return "boolean"; }
    
} // End of InsideCircle Class
