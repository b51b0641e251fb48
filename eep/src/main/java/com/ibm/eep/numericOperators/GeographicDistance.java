package com.ibm.eep.numericOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractNumericOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * This Class is responsible for calculating the Geographic Distance between two points.
 * <p>It takes 4 operands that are coordinates in a two-dimentional space.
 * <p>The first two coordinate represend a point and its (latitude, longitude) coordinates.
 * <p>The second two coordinate represend another point and its (latitude, longitude) coordinates.
 */
public class GeographicDistance extends AbstractNumericOperator {
    public static final long serialVersionUID = 000;
    
    private static final int ARGS_NUM = 4; // The number of operands a GeographicDistance operator take.
    /**
     * Degrees times pi/180; for example 90 degrees becomes about 1.5708 radians.
     */
    private static final double DEGREES_TO_RADIANS = 0.017453292519943295; // The number of radians for one degree

    /**
     * The result is in miles. One degree of arc is about 3958.761 * 0.0174533 = 69.09 miles.
     */
    private static final double RADIUS_OF_EARTH = 3958.761; // the radius of the earth in miles

    /* (non-Javadoc)
     * @see com.ibm.eep.Element#checkLegality()
     */
    public String checkLegality() {
        if (this.operands == null) {
            return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
        }
        
        // Exactly four operands are needed, in the order lat1, long1, lat2, long2.
        if (this.operands.length != ARGS_NUM) {
            return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
        }
        
        for (int i = 0; i < ARGS_NUM; i++) {
            if (this.operands[i] == null) { // Operand is null
                return ErrorMessages.NULL_OPERAND_ERROR(getName(), i);
            } else if (this.operands[i] instanceof Element) { 
                String errorMsg = ((Element) this.operands[i]).checkLegality();
                if (errorMsg != null) {
                    return errorMsg;
                } 
                String returnType = ((Element) this.operands[i]).getReturnType();
                // An Element operand passes only if it returns "number", "double" or "integer", or
                // "object" when object conversion is allowed.
                if (!"double".equals(returnType) && !"number".equals(returnType) && !"integer".equals(returnType)
                        && (!returnType.equals("object") || !this.isAllowObjectConversion())) {
                    return ErrorMessages.OPERAND_NOT_A_NUMBER_ERROR(getName(), returnType, i);
                } 
            } else if (!(this.operands[i] instanceof Number)) { //The OPERAND is not valid as it is not number operand
                return ErrorMessages.OPERAND_NOT_A_NUMBER_ERROR(getName(), operands[i].getClass().getName(), i);
            } 
        }
        // The base class checks run only after every operand has passed the checks above.
        return super.checkLegality();
    }
    
    /* (non-Javadoc)
     * @see com.ibm.eep.operator.AbstractNumericOperator#getReturnType()
     */
    public String getReturnType() {
        return "double";
    }
    
    /* (non-Javadoc)
     * @see com.ibm.eep.operator.AbstractNumericOperator#getName()
     */
    public String getName() { 
        return "GeographicDistance";
    }
    
    /* (non-Javadoc)
     * @see com.ibm.eep.operator.AbstractOperator#calculateValue()
     */
    protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
        // Operand order matters: the latitude comes before the longitude for each point.
        double lat1Degrees = EepUtil.getDoubleValue(this.operands[0]);
        double long1Degrees = EepUtil.getDoubleValue(this.operands[1]);
        double lat2Degrees = EepUtil.getDoubleValue(this.operands[2]);
        double long2Degrees = EepUtil.getDoubleValue(this.operands[3]);

        // Convert latitude and longitude to spherical coordinates in radians.
        double lat1Radians = lat1Degrees * DEGREES_TO_RADIANS;
        double long1Radians = long1Degrees * DEGREES_TO_RADIANS;
        double lat2Radians = lat2Degrees * DEGREES_TO_RADIANS;
        double long2Radians = long2Degrees * DEGREES_TO_RADIANS;

        // Compute spherical distance from spherical coordinates.

        // For two locations in spherical coordinates 
        // (1, lat1, lon1) and (1, lat2, lon2):
        //     distance = radius_of_earth * acos( sin(lat1)*sin(lat2) + cos(lat1)*cos(lat2)*cos(lon2 - lon1) )

        double dist = 
            RADIUS_OF_EARTH
            * Math.acos(Math.max(-1.0, Math.min(1.0, // rounding may step just outside [-1, 1]
                    Math.sin(lat1Radians) * Math.sin(lat2Radians)
                    + Math.cos(lat1Radians)
                    * Math.cos(lat2Radians)
                    * Math.cos(long2Radians - long1Radians))));
        // Math.acos returns 0 to pi, so dist lies between 0 and about 12436.8 miles, half the
        // Earth's circumference at this radius. It is stored as a Double, matching getReturnType.
        value = new java.lang.Double(dist);
    } // End of calculateValue

} // End of GeographicDistance Class
