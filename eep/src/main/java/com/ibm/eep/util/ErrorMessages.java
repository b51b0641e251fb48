/*
 * Builds the engine's error texts by plain string concatenation; the class has no fields or shared
 * state, so its builders can be called in any order. Type names, and the toString text of Object
 * arguments, go through ParseTypesNames.getTypeName before they are placed in the text. That call
 * removes the first match of "native_" and of the regular expression "java.lang.", then
 * upper-cases the first character. Operator-scoped builders share the prefix "In <operator> : "
 * and print an operand number exactly as the caller passes it. Builders that take no arguments
 * return equal text on every call.
 */
package com.ibm.eep.util;

/**
 * Static builders for the engine's error texts, each returning a new string. Methods taking Object
 * call toString on it before getTypeName, so a null argument throws NullPointerException instead
 * of yielding a message.
 */
public class ErrorMessages {
	  //---------------- generic ---------------------------------------

	  public static String RUNTIME_ERROR(String operator, String error)
	  {
		  // The line break is followed by a space, so the second line starts indented by one
		  // character.
		  return "Runtime failure while calculating the result of the operator " +
		  "\"" + operator + "\".\n " +
		  "The system error message: " + error;
	  } 
	  /**
	   * Fixed text with no arguments, so the message cannot say which operand failed; the caller
	   * must report that context itself if it is needed.
	   */
	  public static String OPERAND_WRAPPER_AND_VAR_ERROR() {
	      return "Operand cannot be both wrapper and variable.";
	    }
	  public static String CHANGE_NON_VAR_VALUE_ERROR() {
		      return "Non-variable value cannot be changed.";
	  }
	  public static String CONTENTS_ARRAY_HAS_MULTIPLE_VAL_ERROR() {
		  return "Operand contents array must have only one value.";
	  }
	  
	  /**
	   * The argument's toString text is shown, not its class. For example, an Integer 5 gives "5",
	   * which getTypeName leaves unchanged, so the result is Value 5 is not a Map. An object whose
	   * toString is empty makes getTypeName throw StringIndexOutOfBoundsException at charAt(0).
	   */
	  public static String VAL_NOT_A_MAP_ERROR(Object val)
	  {
	    return "Value " + ParseTypesNames.getTypeName(val.toString()) + " is not a Map.";
	  }
	  public static String SET_CONTENTS_FOR_STRUCT_OPERAND_ERROR() {
		    return "setContents isn't currently supported for StructureOperand.";
	  }
	  public static String VAL_NOT_A_DATE_ERROR(Object val)
	  {
	    return "Value " + ParseTypesNames.getTypeName(val.toString()) + " is not a Date.";
	  }
	  
	  public static String VAL_NOT_A_NUMBER_ERROR(Object val)
	  {
	    return "Value " + ParseTypesNames.getTypeName(val.toString()) + " is not a Number.";
	  }
	  
	  /**
	   * This builder and VAL_NOT_AN_ARRAY_ERROR say "Value of" before the name, while the other
	   * VAL_NOT_A builders say only "Value".
	   */
	  public static String VAL_NOT_AN_INTEGER_ERROR(Object operand)
	  {
	    return "Value of " + ParseTypesNames.getTypeName(operand.toString()) + " is not an Integer.";
	  }
	  
	  public static String VAL_NOT_A_BOOLEAN_ERROR(Object val)
	  {
	    return "Value " + ParseTypesNames.getTypeName(val.toString()) + " is not a Boolean.";
	  }
	  
	  public static String VAL_NOT_A_DISTRIBUTION_ERROR(Object val)
	  {
	    return "Value " + ParseTypesNames.getTypeName(val.toString()) + " is not a Distribution.";
	  }
	  
	  public static String VAL_NOT_AN_ARRAY_ERROR(Object val)
	  {
	    return "Value of " + ParseTypesNames.getTypeName(val.toString()) + " is not an array.";
	  }

	  public static String CONVERT_OPERAND_TO_INTEGER_ERROR()
	  {
		  return "toInteger operand can not be represented as Integer.";
	  }
	  
	  public static String CONVERT_OPERAND_TO_DOUBLE_ERROR()
	  {
		  return "toDouble operand can not be represented as Double.";
	  }
	  
	  /**
	   * The four String-conversion builders differ only in the operator name and the target type
	   * they name; none of them includes the rejected input.
	   */
	  public static String STRING_CONVERT_OPERAND_TO_INTEGER_ERROR()
	  {
		  return "StringToInteger operand can not be represented as Integer.";
	  }
	  
	  public static String STRING_CONVERT_OPERAND_TO_DOUBLE_ERROR()
	  {
		  return "StringToDouble operand can not be represented as Double.";
	  }
	  
	  public static String STRING_CONVERT_OPERAND_TO_BOOLEAN_ERROR()
	  {
		  return "StringToBoolean operand can not be represented as Boolean.";
	  }
	  
	  public static String STRING_CONVERT_OPERAND_TO_LONG_ERROR()
	  {
		  return "StringToLong operand can not be represented as Long.";
	  }
	  
	  public static String VAR_WITHOUT_TYPE_ERROR()
	  {
	    return "Not all variables have been given a type.";
	  }
	  
	  /**
	   * The name is quoted here, while OPERAND_NOT_FOUND_ERROR gives the same message without
	   * quotes.
	   */
	  public static String OPERAND_NOT_EXIST_ERROR(String varName)
	  {
	    // String concatenation prints a null varName as the word null inside the quotes; it does
	    // not throw.
	    return "Operand \"" + varName + "\" not found.";
	  }
	  
	  public static String COMPARE_IF_OPERATORS_ERROR()
	  {
	    return "\"if\" operators cannot be compared";
	  }
	  
	//---------------- comperator ------

	  public static String COMPARE_DATE_OPERATORS_ERROR()
	  {
	    return "Date operators cannot be compared.";
	  }
	  
	  public static String COMPARE_STRING_OPERATORS_ERROR()
	  {
	    return "String operators cannot be compared.";
	  }
	  
	  public static String COMPARE_NUMERIC_OPERATORS_ERROR()
	  {
	    return "Numeric operators cannot be compared.";
	  }
	  
	  /**
	   * val is already a type name string and goes to getTypeName directly, with no toString step.
	   */
	  public static String COMPARE_WITH_NULL_ERROR(String val)
	  {
	    // For example, val "java.lang.String" becomes "String", giving Null and value of String
	    // cannot be compared.
	    return "Null and value of " +  ParseTypesNames.getTypeName(val) + " cannot be compared.";
	  }
	  
	  public static String COMPARE_VALUES_ERROR(String val1, String val2)
	  {
	    // Each name is formatted on its own. For example, "native_int" becomes "int" and then
	    // "Int", and "java.lang.Double" becomes "Double", giving Value of Int and Double cannot be
	    // compared.
	    return "Value of " + ParseTypesNames.getTypeName(val1) + " and " +  
	             ParseTypesNames.getTypeName(val2) + " cannot be compared.";
	  }
	  
	  public static String UNKNOWN_COMPARISON_OPERATOR_ERROR()
	  {
	    return "Unknown comparison type.";
	  }
	  
	//-------------- sql -------------------

	  public static String DB_QUERY_EXECUTION_ERROR(String query, String error)
	  {
	    // An empty query drops the quoted part. Query "SELECT 1" with error "timeout" gives
	    // Database query: "SELECT 1" failed: timeout, while "" gives Database query failed:
	    // timeout. A null query is not empty and prints as "null" in quotes.
	    if(!"".equals(query)) query = ": \"" + query + "\"";
	    // After the step above, query holds either the empty string or text that starts with a
	    // colon and a space, so no separator is added here.
	    return "Database query" + query + " failed: " + error;
	  }

	  public static String DB_NOT_DEFINED_ERROR(String dbName)
	  {
	    // The name is printed without quotes and without type formatting.
	    return "Database " + dbName + " is not defined.";
	  }
	//-------------- structuredOperators -----

	  public static String SIZE_OF_OPERAND_ERROR()
	  {
	    return "Operand of SizeOf is not a Map.";
	  }
	  
	  public static String PARSE_DATE_STRING_ERROR(String str)
	  {
	    return "Failed to parse the string " + str + "as a Date.";
	  }
	  /**
	   * Both tags appear exactly as passed, with no quotes, formatting or closing period, so empty
	   * tags leave the text ending in "and ".
	   */
	  public static String OPERAND_TAGS_MISMATCH_ERROR(String openTag, String closeTag){
		  return "Operand tags mismatch: "+openTag+" and "+closeTag;
	  }

	  public static String FILE_NOT_FOUND_ERROR(String fileName)
	  {
	    return "File " + fileName + " not found.";
	  }
	  
	  public static String NOT_OPERATOR_OR_OPERAND_ERROR(String className)
	  {
	    // The class name is not passed through getTypeName, so a fully qualified name keeps its
	    // package part in the message.
	    return "Element " + className + " doesn't instance of Operator or Operand.";
	  }
	  
	  /**
	   * Reports a duplicate name; the same wording pattern is used for operands below.
	   */
	  public static String OPERATOR_EXISTS_ERROR(String operatorName)
	  {
	    return "Operator " + operatorName + " already exists.";
	  }
	  
	  public static String OPERAND_EXISTS_ERROR(String operandName)
	  {
	    return "Operand " + operandName + " already exists.";
	  }
	  
	  public static String OPERATOR_NOT_FOUND_ERROR(String operatorName)
	  {
	    return "Operator " + operatorName + " not found.";
	  }
	  
	  public static String OPERAND_NOT_FOUND_ERROR(String operandName)
	  {
	    return "Operand " + operandName + " not found.";
	  }
	    
	  public static String CREATE_OPERATOR_ERROR(String operatorName)
	  {
	    return "Operator " + operatorName + " creation failure.";
	  }
	   
	  public static String CREATE_OPERAND_ERROR(String operandName)
	  {
	    return "Operand " + operandName + " creation failure.";
	  }
	  
	  /**
	   * Callers pass only the operator's name. The prefix "In <operator> : " marks every message
	   * that is scoped to one operator.
	   */
	  public static String EMPTY_OPERAND_ERROR(String operatorName){
	    return "In " + operatorName + " : Operand can not be empty.";
	  }
	  
	  public static String OPERATOR_WITHOUT_OPERANDS_ERROR(String operatorName){
	    return "In " + operatorName + " : Operator should have at least one operand.";	
	  }
	  
	  /**
	   * The number is printed as given; this builder does not set whether operands are counted
	   * from zero or from one.
	   */
	  public static String NULL_OPERAND_ERROR(String operatorName, int operandNum){
	    return "In " + operatorName + " : Operand " + operandNum + " is null.";
	  }
	  
	  /**
	   * Argument order varies between these builders. Here the type comes before the operand
	   * number, but OPERAND_NOT_A_BOOLEAN_ERROR takes it after.
	   */
	  public static String OPERAND_NOT_ARRAY_ERROR(String operatorName, String returnType, int operandNum){
	    // For example, ("Sum", "native_map", 2) gives In Sum : Operand 2 type is Map instead of
	    // array.
	    return "In " + operatorName + " : Operand " + operandNum + 
	           " type is " + ParseTypesNames.getTypeName(returnType)+ " instead of array.";
	  }
	  
	  public static String ILLEGAL_OPERAND_ERROR(String operatorName, Object operand){
	    // Unlike most builders, no closing period is added after the operand name.
	    return "In " + operatorName + " : Illegal operand " + 
	           ParseTypesNames.getTypeName(operand.toString());
	  }
	  
	  public static String ILLEGAL_OPERANDS_NUMBER_ERROR(String operatorName){
	    return "In " + operatorName + " : Illegal number of operands.";	
	  }

	  public static String INCOMPATBLE_VALUE_TYPE_ERROR(String operatorName, String valueType, int operandNum){
		  // For example, ("Put", "java.lang.Long", 3) gives In Put : Value type of operand 3
		  // (Long) is incompatible with array entry type.
		  return "In " + operatorName + " : Value type of operand " + operandNum + 
	              " (" + ParseTypesNames.getTypeName(valueType) +") is incompatible with array entry type.";	
	  }	  
	
	  /**
	   * Unlike its neighbours, this builder takes the operand number before the type.
	   */
	  public static String OPERAND_NOT_A_BOOLEAN_ERROR(String operatorName, int operandNum, String operandType){
	    // For example, ("And", 1, "java.lang.String") gives In And : Operand 1 type is String
	    // instead of Boolean. Swapping the two arguments does not compile, because one is an int
	    // and the other a String.
	    return "In " + operatorName + " : Operand " + operandNum + 
	           " type is " + ParseTypesNames.getTypeName(operandType)+ " instead of Boolean.";	
	  }
	  
	  public static String OPERAND_NOT_A_NUMBER_ERROR(String operatorName, String operandType, int operandNum){
	    // This builder and the four after it share one template and differ only in the target type
	    // named at the end.
	    return "In " + operatorName + " : Operand " + operandNum + 
	           " type is " + ParseTypesNames.getTypeName(operandType)+ " instead of Number.";
	  }
	  
	  public static String OPERAND_NOT_AN_INTEGER_ERROR(String operatorName, String operandType, int operandNum){
	    return "In " + operatorName + " : Operand " + operandNum + 
	           " type is " + ParseTypesNames.getTypeName(operandType)+ " instead of Integer.";
	  }

	  public static String OPERAND_NOT_A_STRING_ERROR(String operatorName, String operandType, int operandNum){
	    return "In " + operatorName + " : Operand " + operandNum + 
	           " type is " + ParseTypesNames.getTypeName(operandType)+ " instead of String.";
	  }

	  public static String OPERAND_NOT_A_DATE_ERROR(String operatorName, String operandType, int operandNum){
	    return "In " + operatorName + " : Operand " + operandNum + 
	           " type is " + ParseTypesNames.getTypeName(operandType)+ " instead of Date.";
	  }
	  
	  public static String OPERAND_NOT_A_STRUCTURE_ERROR(String operatorName, String operandType, int operandNum){
	    return "In " + operatorName + " : Operand " + operandNum + 
	           " type is " + ParseTypesNames.getTypeName(operandType)+ " instead of structure.";
	  }
	  
	  public static String INCONSISTENT_OPERAND_TYPES_ERROR(String operatorName){
	    return "In " + operatorName + " : Operand types are inconsistent.";
	  }
	  
	  /**
	   * The type names are used as given and are not passed through getTypeName.
	   */
	  public static String INCOMPARABLE_OPERAND_TYPES_ERROR(String opType1, String opType2){
	    return "Cannot compare type " + opType1 + " to type " + opType2;
	  }
	  
	  public static String NOT_NUMERIC_ARRAY_ERROR(String operatorName, String arrayType){
	    // For example, ("Avg", "native_string") gives In Avg : Array is String instead of Numeric.
	    return "In " + operatorName + " : Array is " + 
	    ParseTypesNames.getTypeName(arrayType)+ " instead of Numeric.";
	  }
	  
	  public static String NOT_COMPARABLE_OPERAND_ERROR(String operatorName, int operandNum){
	    // No type name is given, only the operand's position, so getTypeName is not called here.
	    return "In " + operatorName + " : Operand " + operandNum + " is not a comparable operand.";
	  }
	  
	  /**
	   * The text matches OPERAND_NOT_A_NUMBER_ERROR, except that no closing period is added.
	   */
	  public static String ILLEGAL_NUMERIC_OPERAND_TYPE_ERROR(String operatorName, String operandType, int operandNum){
	    return "In " + operatorName + " : Operand " + operandNum + 
	           " type is " + ParseTypesNames.getTypeName(operandType)+ " instead of Number";
	  }
	  
	  public static String NUMBER_OF_OPERANDS_NOT_EVEN_ERROR(String operatorName){
	    // Only the operator is named; the actual count of operands is not part of the message.
	    return "In " + operatorName + " : Number of operands has to be even.";
	  }
	  
	  public static String LEFT_UPPER_CORNER_ERROR(String operatorName){
	    // Fixed wording for each operator; the corner values that were checked are not included in
	    // the text.
	    return "In " + operatorName + " : The left rectangle corner must be upper and the right is lower.";
	  }	  
}
