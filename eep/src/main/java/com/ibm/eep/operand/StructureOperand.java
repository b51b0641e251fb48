package com.ibm.eep.operand;

import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.util.ErrorMessages;

import java.util.Map;

public class StructureOperand extends AbstractOperand
{

   public static final long serialVersionUID = 0;

   public static final String STRUCTURE_OPERAND="structure";
   /**
    * Only a Map should be set as the value of this Operand
    */
   protected void setValue(Object newValue) throws IncompatibleTypeException
   {
      // Only a Map is accepted, including a value read from a wrapped element. Anything else
      // throws.
      if (newValue instanceof Map)
      {
         value = newValue;
      }
      else
      {
         throw new IncompatibleTypeException(ErrorMessages.VAL_NOT_A_MAP_ERROR(newValue.getClass()));
      }
   }

   /**
    * Setting contents is not supported for structures; always throws.
    * 
    * @param contents
    * @throws IncompatibleTypeException
    */
   public void setContents(Object[] contents) throws IncompatibleTypeException
   {
      // Values can still be given through setVarValue or setAsWrapper, but never through contents.
      throw new IncompatibleTypeException(ErrorMessages.SET_CONTENTS_FOR_STRUCT_OPERAND_ERROR());
   }

   public String getName()
   {
      return STRUCTURE_OPERAND;
   }

}
