package com.ibm.eep.util;

/**
 *  This class holds the class names of the Operators
 *  and of the Operands as private constants.
 */
public class ExpressionClassesConstants
{
   /**
    * Fully qualified names of the operand classes. They are plain strings that the compiler does
    * not check, so renaming or moving an operand class needs a matching change here.
    */
   private static final String Operands[] = new String[] 
   { 
      "com.ibm.eep.operand.ObjectOperand",
      "com.ibm.eep.operand.NumericOperand",
      "com.ibm.eep.operand.BooleanOperand",
      "com.ibm.eep.operand.StringOperand",
      "com.ibm.eep.operand.IntegerOperand",
      "com.ibm.eep.operand.DateOperand",
      "com.ibm.eep.operand.DoubleOperand",
      "com.ibm.eep.operand.ArrayOperand",
      "com.ibm.eep.operand.StructureOperand"
   };
   
   /**
    * Fully qualified names of the operator classes. The inline comments only group them into
    * numeric, string, boolean, date, comparison, SQL, array, structured and general operators. As
    * with operands, these are unchecked strings, so a new operator class shows up in
    * getOperators() only once it is added here by hand.
    */
   private static final String Operators[] = new String[] 
   { 
   	  //Numeric Operators
      "com.ibm.eep.numericOperators.NativeAdd",
      "com.ibm.eep.numericOperators.NativeMul",
      "com.ibm.eep.numericOperators.NativeDiv",
      "com.ibm.eep.numericOperators.NativeSub",
      "com.ibm.eep.numericOperators.NativeAverage",
      "com.ibm.eep.numericOperators.NativeMax",
      "com.ibm.eep.numericOperators.NativeMin",
      "com.ibm.eep.numericOperators.Distance",
      "com.ibm.eep.numericOperators.Crosses",
      "com.ibm.eep.numericOperators.Angle",
      "com.ibm.eep.numericOperators.CenterOfGravity",
      "com.ibm.eep.numericOperators.InsideCircle",
      "com.ibm.eep.numericOperators.InsideRectangle",
      "com.ibm.eep.numericOperators.Modulu",
      "com.ibm.eep.numericOperators.Floor",
      "com.ibm.eep.numericOperators.Ceil",
      "com.ibm.eep.numericOperators.Round",
      "com.ibm.eep.numericOperators.Absolute",
      "com.ibm.eep.numericOperators.GeographicDistance",
      
      // String Operators
      "com.ibm.eep.stringOperators.NativeSubString",
      "com.ibm.eep.stringOperators.NativeConcat",
      "com.ibm.eep.stringOperators.EqualsIgnoreCase",
      "com.ibm.eep.stringOperators.EqualsShortIgnoreCase",
      "com.ibm.eep.stringOperators.EqualsShort",
      "com.ibm.eep.stringOperators.Trim",
      "com.ibm.eep.stringOperators.Pad",
      "com.ibm.eep.stringOperators.NthToken",
      "com.ibm.eep.stringOperators.ToUpperCase",
      "com.ibm.eep.stringOperators.ToLowerCase",
      "com.ibm.eep.stringOperators.Length",
      "com.ibm.eep.stringOperators.CompareTo",
      "com.ibm.eep.stringOperators.CompareToIgnoreCase",
      "com.ibm.eep.stringOperators.CompareToShort",
      "com.ibm.eep.stringOperators.CompareToShortIgnoreCase",
      "com.ibm.eep.stringOperators.StringToBoolean",
      "com.ibm.eep.stringOperators.StringToDouble",
      "com.ibm.eep.stringOperators.StringToInt",
      "com.ibm.eep.stringOperators.IndexOf",
      "com.ibm.eep.stringOperators.EndsWith",
      "com.ibm.eep.stringOperators.FindSubString",
      "com.ibm.eep.stringOperators.IsAlpha",
      "com.ibm.eep.stringOperators.IsDigits",
      "com.ibm.eep.stringOperators.NumberOfDigits",
      "com.ibm.eep.stringOperators.Replace",
      "com.ibm.eep.stringOperators.ReplaceAll",
      "com.ibm.eep.stringOperators.Split",
      "com.ibm.eep.stringOperators.StartsWith",
      
      // Boolean Operators
      "com.ibm.eep.booleanOperators.NativeOr",
      "com.ibm.eep.booleanOperators.NativeAnd",
      "com.ibm.eep.booleanOperators.NativeXor",
      "com.ibm.eep.booleanOperators.NativeNot",
      
      // Date Operations
      "com.ibm.eep.dateOperators.CompareDates",
      "com.ibm.eep.dateOperators.CompareDayOfMonth",
      "com.ibm.eep.dateOperators.CurrentDate",
      "com.ibm.eep.dateOperators.CurrentYear",
      "com.ibm.eep.dateOperators.DayDiff",
      "com.ibm.eep.dateOperators.CreateDate",
      "com.ibm.eep.dateOperators.GetDate",
      "com.ibm.eep.dateOperators.GetSeconds",
      "com.ibm.eep.dateOperators.GetMinutes",
      "com.ibm.eep.dateOperators.GetHours",
      "com.ibm.eep.dateOperators.GetDay",
      "com.ibm.eep.dateOperators.GetMonth",
      "com.ibm.eep.dateOperators.GetYear",
      "com.ibm.eep.dateOperators.MonthDiff",
      "com.ibm.eep.dateOperators.TimeDiff",
      "com.ibm.eep.dateOperators.WorkingDays",
      "com.ibm.eep.dateOperators.YearDiff",
      "com.ibm.eep.dateOperators.YearsSince",
      "com.ibm.eep.dateOperators.DayOfWeek",
      
	  // Comparison Operators
	  "com.ibm.eep.comparisonOperators.NativeComperator",
      
      // SQL Operations
	  "com.ibm.eep.sqlOperators.SQLOperator",
	  "com.ibm.eep.sqlOperators.SQLArrayOperator",
	  "com.ibm.eep.sqlOperators.SQLExistOperator",
	  "com.ibm.eep.sqlOperators.PreparedStmtSQLOperator",
	  "com.ibm.eep.sqlOperators.PreparedStmtSQLArrayOperator",
	  "com.ibm.eep.sqlOperators.PreparedStmtSQLExistOperator",
	  "com.ibm.eep.sqlOperators.StoredProcSQLOperator",
	  "com.ibm.eep.sqlOperators.StoredProcSQLArrayOperator",
	  "com.ibm.eep.sqlOperators.StoredProcSQLExistOperator",
	  "com.ibm.eep.sqlOperators.StoredProcOutParamSQLOperator",
      
      // array operators
      "com.ibm.eep.arrayOperators.ArrayAppend",
      "com.ibm.eep.arrayOperators.ArrayIntersection",
      "com.ibm.eep.arrayOperators.In",
      "com.ibm.eep.arrayOperators.ArrayGet",
      "com.ibm.eep.arrayOperators.ArraySize",
      "com.ibm.eep.arrayOperators.ArrayContains",
      "com.ibm.eep.arrayOperators.ArrayIndexOf",
      "com.ibm.eep.arrayOperators.ArrayHasGreaterThan",
      "com.ibm.eep.arrayOperators.ArrayHasLessThan",
      "com.ibm.eep.arrayOperators.ArrayMaxValue",
      "com.ibm.eep.arrayOperators.ArrayMinValue",
      "com.ibm.eep.arrayOperators.ArraySum",
      "com.ibm.eep.arrayOperators.ArrayInit",
      "com.ibm.eep.arrayOperators.ArrayDistinct",
      "com.ibm.eep.arrayOperators.ArrayFlatten",
      
	  // structured operators
	  "com.ibm.eep.structuredOperators.SizeOf",

      // general operators
      "com.ibm.eep.generalOperators.NativeIf",
      "com.ibm.eep.generalOperators.ToInteger",
      "com.ibm.eep.generalOperators.IsNull",
      "com.ibm.eep.generalOperators.ToDouble"
   };

   /**
    * Crosses is listed both here and in Operators. Renaming that class means changing both
    * entries.
    */
   private static final String InternalOperators[] = new String[] 
   {
      "com.ibm.eep.numericOperators.Crosses"
   };
   
   /**
    * Returns the shared array itself rather than a copy. Every caller gets the same instance, and
    * an element written by one caller is seen by all later callers.
    */
   public static String[] getOperators()
   {
      return Operators;
   }
   
   /**
    * Returns the same shared array on every call, so writes made through it persist.
    */
   public static String[] getInternalOperators()
   {
      return InternalOperators;
   }
   
   /**
    * Returns the same shared array on every call, so writes made through it persist.
    */
   public static String[] getOperands()
   {
      return Operands;
   }
}
