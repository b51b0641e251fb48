/*
 * Keeps three fixed lists of fully qualified class names, one for operand types, one for operators
 * and one for internal operators, and hands each out through its own static getter. The entries
 * are plain strings, so nothing here loads, checks or instantiates the named classes, and a
 * misspelled name would pass through unchanged. Each array is built once when the class is
 * initialized, and its field can't be reassigned, though the array elements themselves remain
 * writable. Crosses appears both among the operators and as the only internal operator, so a
 * consumer reading both lists meets that name twice. The getters share no state beyond these
 * arrays and need no particular call order.
 */
package com.ibm.eep.util;

/**
 * Root for all arrays that define the expression environemnt
 *
 */
public class ExpressionClassesConstants {
	/**
	 * array of operands. Should contain all operands to be include in expression 
	 */
	private final static String[] Operands = 
	{
		"com.ibm.eep.operand.ObjectOperand",
		"com.ibm.eep.operand.NumericOperand",
		"com.ibm.eep.operand.BooleanOperand",
		"com.ibm.eep.operand.StringOperand",
		"com.ibm.eep.operand.IntegerOperand",
		"com.ibm.eep.operand.DateOperand",
		"com.ibm.eep.operand.DoubleOperand",
		"com.ibm.eep.operand.ArrayOperand",
		"com.ibm.eep.operand.StructureOperand",
		"com.ibm.eep.operand.DistributionOperand"
	};

	/**
	 * array of operators. Should contain all operators to be include in expression
	 */
	private final static String[] Operators = 
	{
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
		"com.ibm.eep.numericOperators.Power",
		"com.ibm.eep.numericOperators.Exp",
		"com.ibm.eep.numericOperators.Sigmoid",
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
		"com.ibm.eep.booleanOperators.NativeOr",
		"com.ibm.eep.booleanOperators.NativeAnd",
		"com.ibm.eep.booleanOperators.NativeXor",
		"com.ibm.eep.booleanOperators.NativeNot",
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
		"com.ibm.eep.dateOperators.IsWeekend",
		"com.ibm.eep.comparisonOperators.NativeComperator",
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
		"com.ibm.eep.arrayOperators.ArrayAttributes",
		"com.ibm.eep.arrayOperators.ArrayConvert",
		"com.ibm.eep.arrayOperators.ArrayStandardDev",
		"com.ibm.eep.structuredOperators.SizeOf",
		"com.ibm.eep.generalOperators.NativeIf",
		"com.ibm.eep.generalOperators.ToInteger",
		"com.ibm.eep.generalOperators.IsNull",
		"com.ibm.eep.generalOperators.ToDouble",
		"com.ibm.eep.objectOperators.GetAttribute",
		"com.ibm.eep.distributionalOperators.N",
		"com.ibm.eep.distributionalOperators.Uni",
		"com.ibm.eep.distributionalOperators.Tri",
		"com.ibm.eep.distributionalOperators.Exp",
		"com.ibm.eep.distributionalOperators.DiscDist",
		"com.ibm.eep.distributionalOperators.Mean",
		"com.ibm.eep.distributionalOperators.Var",
		"com.ibm.eep.distributionalOperators.Percentile",
		"com.ibm.eep.distributionalOperators.PDF",
		"com.ibm.eep.distributionalOperators.CDF",
		"com.ibm.eep.distributionalOperators.Frequent",
		"com.ibm.eep.distributionalOperators.DistAdd",
		"com.ibm.eep.distributionalOperators.DistSub",
		"com.ibm.eep.distributionalOperators.DistMul",
		"com.ibm.eep.distributionalOperators.DistDiv",
	};

	/**
	 * array of internal operators. Should contain all internal operators to be include in expression
	 * Internal operators are operators that get as first operand a structured object, and remove it from the expression
	 */
	private static final String[] InternalOperators = 
	{
		"com.ibm.eep.numericOperators.Crosses",
	};
	
	/**
	 * get the operators list
	 * @return the operators list
	 */
	public static String[] getOperators()
	{
		// Returns the stored array itself, not a copy, so every caller gets the same object and an
		// element overwritten by one caller is seen by all later callers. Entries are grouped by
		// family in the order listed: numeric, string, boolean, date, comparison, SQL, array,
		// structured, general, object and then distributional operators. Adding a new operator
		// class means adding its full name here as a string.
		return Operators;
	}
	
	/**
	 * get the internal operators list
	 * @return the internal operators list
	 */
	public static String[] getInternalOperators()
	{
		// Returns the same shared array on every call, without copying. Its single entry, Crosses,
		// is also present in the operator list, so the two lists overlap rather than split the
		// operator classes between them.
		return InternalOperators;
	}
	
	/**
	 * get the operands list
	 * @return the operands list
	 */
	public static String[] getOperands()
	{
		// Returns the shared operand array of ten class names in the order written, again without
		// copying. A caller that reorders or overwrites entries therefore changes what every later
		// caller of this getter receives.
		return Operands;
	}
}
