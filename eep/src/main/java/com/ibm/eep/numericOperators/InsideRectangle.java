package com.ibm.eep.numericOperators;

import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractNumericOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * This Class is responsible for calculating wether a point (x,y)
 * is inside a Rectangle. 
 * <p>It takes 6 operands. 
 * <p>The first two are coordinates in a two-dimentional space : x , y .
 * <p>The last four are the rectangle definition - two sets for two points : (x1,y1) , (x2,y2) .
 * <br>The two points are the left upper corner (x1,y1) and right lower corner (x2,y2).
 */
public class InsideRectangle extends AbstractNumericOperator {
    public static final long serialVersionUID = 000;
    
    public static final String INSIDERECTANGLE = "InsideRectangle";
    
    /* (non-Javadoc)
     * @see com.ibm.eep.Element#checkLegality()
     */
    public String checkLegality() {
        if (this.operands == null) {
            return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
        } else if (this.operands.length != 6) {
            return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
        } else {
            for (int i = 0; i < operands.length; i++) {
                if (this.operands[i] == null) {
                    return ErrorMessages.NULL_OPERAND_ERROR(getName(), i);
                }
            }
            // Corner order is enforced: x1 (operand 2) may not exceed x2 (operand 4), and y2
            // (operand 5) may not exceed y1 (operand 3). So the upper corner has the larger y.
            // Corners (0,10),(10,0) pass, while (10,0),(0,10) fail.
            try
            {
                // Check for upper & left corner definition. Operands (from #2 to #5) has to be double:
                if (EepUtil.getDoubleValue(operands[2]) > EepUtil.getDoubleValue(operands[4])) {
                    // Both corner-order failures report the same message.
                    return ErrorMessages.LEFT_UPPER_CORNER_ERROR(getName());
                } else if (EepUtil.getDoubleValue(operands[5]) > EepUtil.getDoubleValue(operands[3])) {
                    return ErrorMessages.LEFT_UPPER_CORNER_ERROR(getName());
                }
            }
            catch (Exception e)
            {
                // Operands that cannot be read as numbers end up here.
                return e.getMessage();
            }
            return null;
        }
    }
    
    
    
    /* (non-Javadoc)
     * @see com.ibm.eep.operator.AbstractOperator#calculateValue()
     */
    protected void calculateValue() throws IncompatibleTypeException    {
        try {
            double x = 0.0, y = 0.0 ;
            boolean result = false ;
            
            
            // We suppost that the first two operands are x,y values
            x = EepUtil.getDoubleValue(operands[0]);
            y = EepUtil.getDoubleValue(operands[1]);
            
            // Now we have in operands (2-5) coordinates for two points [( x1,y1), ( x2,y2)] :
            double x1 = EepUtil.getDoubleValue(operands[2]);
            double y1 = EepUtil.getDoubleValue(operands[3]);
            double x2 = EepUtil.getDoubleValue(operands[4]);
            double y2 = EepUtil.getDoubleValue(operands[5]);
            
            // Now we want to check that (x,y) coordinates are inside that area between the 4 coordinates:
            if (x >= x1   &&
                x <= x2   &&
                y <= y1   &&
                y >= y2 ) {
                // All four bounds are inclusive, so a point on an edge or corner counts as inside.
                // With corners (0,10) and (10,0), the point (10,0) is inside.
                result = true ;
            }
            value = result;
        }
        catch (Exception e)    {
            // Any failure while reading operands is turned into an IncompatibleTypeException, so
            // callers see a single exception type.
            throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(this.getName(), e.getMessage()));
        }
    } // End of calculateValue



    /* (non-Javadoc)
     * @see com.ibm.eep.operator.AbstractNumericOperator#getName()
     */
    public String getName() {
        return INSIDERECTANGLE;
    }


    /* (non-Javadoc)
     * @see com.ibm.eep.operator.AbstractNumericOperator#getReturnType()
     */
    public String getReturnType() {
        return "boolean";
    }
    
} // End of InsideRectangle Class
