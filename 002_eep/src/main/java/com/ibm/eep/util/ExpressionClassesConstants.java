package com.ibm.eep.util;

/**
 * Fully qualified class names of the operand and operator types. Because they are plain strings, a
 * renamed or moved class is not caught at compile time.
 */
public class ExpressionClassesConstants{
	
	private static final String[] Operands = {
			/*0*/"com.ibm.eep.operand.ObjectOperand",
			/*1*/"com.ibm.eep.operand.NumericOperand",
			/*2*/"com.ibm.eep.operand.BooleanOperand",
			/*3*/"com.ibm.eep.operand.StringOperand",
			/*4*/"com.ibm.eep.operand.IntegerOperand",
			/*5*/"com.ibm.eep.operand.DateOperand",
			/*6*/"com.ibm.eep.operand.DoubleOperand",
			/*7*/"com.ibm.eep.operand.ArrayOperand",
			/*8*/"com.ibm.eep.operand.StructureOperand"
	};
	
	private static final String[] Operators = {
			 /*0*/"com.ibm.eep.numericOperators.NativeAdd",
			 /*1*/	"com.ibm.eep.numericOperators.NativeMul",
			 /*2*/	"com.ibm.eep.numericOperators.NativeDiv",
			 /*3*/	"com.ibm.eep.numericOperators.NativeSub",
			 /*4*/	"com.ibm.eep.numericOperators.NativeAverage",
			 /*5*/	"com.ibm.eep.numericOperators.NativeMax",
			 /*6*/	"com.ibm.eep.numericOperators.NativeMin",
			 /*7*/	"com.ibm.eep.numericOperators.Distance",
			/*8*/	"com.ibm.eep.numericOperators.Crosses",
			 /*9*/	"com.ibm.eep.numericOperators.Angle",
			/*10*/	"com.ibm.eep.numericOperators.CenterOfGravity",
			/*11*/	"com.ibm.eep.numericOperators.InsideCircle",
			/*12*/	"com.ibm.eep.numericOperators.InsideRectangle",
			/*13*/	"com.ibm.eep.numericOperators.Modulu",
			/*14*/	"com.ibm.eep.numericOperators.Floor",
			/*15*/	"com.ibm.eep.numericOperators.Ceil",
			/*16*/	"com.ibm.eep.numericOperators.Round",
			/*17*/	"com.ibm.eep.numericOperators.Absolute",
			/*18*/	"com.ibm.eep.numericOperators.GeographicDistance",
			/*19*/	"com.ibm.eep.stringOperators.NativeSubString",
			/*20*/	"com.ibm.eep.stringOperators.NativeConcat",
			/*21*/	"com.ibm.eep.stringOperators.EqualsIgnoreCase",
			/*22*/	"com.ibm.eep.stringOperators.EqualsShortIgnoreCase",
			/*23*/	"com.ibm.eep.stringOperators.EqualsShort",
			/*24*/	"com.ibm.eep.stringOperators.Trim",
			/*25*/	"com.ibm.eep.stringOperators.Pad",
			/*26*/	"com.ibm.eep.stringOperators.NthToken",
			/*27*/	"com.ibm.eep.stringOperators.ToUpperCase",
			/*28*/	"com.ibm.eep.stringOperators.ToLowerCase",
			/*29*/	"com.ibm.eep.stringOperators.Length",
			/*30*/	"com.ibm.eep.stringOperators.CompareTo",
			/*31*/	"com.ibm.eep.stringOperators.CompareToIgnoreCase",
			/*32*/	"com.ibm.eep.stringOperators.CompareToShort",
			/*33*/	"com.ibm.eep.stringOperators.CompareToShortIgnoreCase",
			/*34*/	"com.ibm.eep.stringOperators.StringToBoolean",
			/*35*/	"com.ibm.eep.stringOperators.StringToDouble",
			/*36*/	"com.ibm.eep.stringOperators.StringToInt",
			/*37*/	"com.ibm.eep.stringOperators.IndexOf",
			/*38*/	"com.ibm.eep.stringOperators.EndsWith",
			/*39*/	"com.ibm.eep.stringOperators.FindSubString",
			/*40*/	"com.ibm.eep.stringOperators.IsAlpha",
			/*41*/	"com.ibm.eep.stringOperators.IsDigits",
			/*42*/	"com.ibm.eep.stringOperators.NumberOfDigits",
			/*43*/	"com.ibm.eep.stringOperators.Replace",
			/*44*/	"com.ibm.eep.stringOperators.ReplaceAll",
			/*45*/	"com.ibm.eep.stringOperators.Split",
			/*46*/	"com.ibm.eep.stringOperators.StartsWith",
			/*47*/	"com.ibm.eep.booleanOperators.NativeOr",
			/*48*/	"com.ibm.eep.booleanOperators.NativeAnd",
			/*49*/	"com.ibm.eep.booleanOperators.NativeXor",
			/*50*/	"com.ibm.eep.booleanOperators.NativeNot",
			/*51*/	"com.ibm.eep.dateOperators.CompareDates",
			/*52*/	"com.ibm.eep.dateOperators.CompareDayOfMonth",
			/*53*/	"com.ibm.eep.dateOperators.CurrentDate",
			/*54*/	"com.ibm.eep.dateOperators.CurrentYear",
			/*55*/	"com.ibm.eep.dateOperators.DayDiff",
			/*56*/	"com.ibm.eep.dateOperators.GetYear",
			/*57*/	"com.ibm.eep.dateOperators.MonthDiff",
			/*58*/	"com.ibm.eep.dateOperators.TimeDiff",
			/*59*/	"com.ibm.eep.dateOperators.WorkingDays",
			/*60*/	"com.ibm.eep.dateOperators.YearDiff",
			/*61*/	"com.ibm.eep.dateOperators.YearsSince",
			/*62*/	"com.ibm.eep.dateOperators.DayOfWeek",
			/*63*/	"com.ibm.eep.comparisonOperators.NativeComperator",
			/*64*/	"com.ibm.eep.sqlOperators.SQLOperator",
			/*65*/	"com.ibm.eep.sqlOperators.SQLArrayOperator",
			/*66*/	"com.ibm.eep.sqlOperators.SQLExistOperator",
			/*67*/	"com.ibm.eep.sqlOperators.PreparedStmtSQLOperator",
			/*68*/	"com.ibm.eep.sqlOperators.PreparedStmtSQLArrayOperator",
			/*69*/	"com.ibm.eep.sqlOperators.PreparedStmtSQLExistOperator",
			/*70*/	"com.ibm.eep.sqlOperators.StoredProcSQLOperator",
			/*71*/	"com.ibm.eep.sqlOperators.StoredProcSQLArrayOperator",
			/*72*/	"com.ibm.eep.sqlOperators.StoredProcSQLExistOperator",
			/*73*/	"com.ibm.eep.sqlOperators.StoredProcOutParamSQLOperator",
			/*74*/	"com.ibm.eep.arrayOperators.ArrayAppend",
			/*75*/	"com.ibm.eep.arrayOperators.ArrayIntersection",
			/*76*/	"com.ibm.eep.arrayOperators.In",
			/*77*/	"com.ibm.eep.arrayOperators.ArrayGet",
			/*78*/	"com.ibm.eep.arrayOperators.ArraySize",
			/*79*/	"com.ibm.eep.arrayOperators.ArrayContains",
			/*80*/	"com.ibm.eep.arrayOperators.ArrayIndexOf",
			/*81*/	"com.ibm.eep.arrayOperators.ArrayHasGreaterThan",
			/*82*/	"com.ibm.eep.arrayOperators.ArrayHasLessThan",
			/*83*/	"com.ibm.eep.arrayOperators.ArrayMaxValue",
			/*84*/	"com.ibm.eep.arrayOperators.ArrayMinValue",
			/*85*/	"com.ibm.eep.arrayOperators.ArraySum",
			/*86*/	"com.ibm.eep.arrayOperators.ArrayInit",
			/*87*/	"com.ibm.eep.arrayOperators.ArrayDistinct",
			/*88*/	"com.ibm.eep.arrayOperators.ArrayFlatten",
			/*89*/	"com.ibm.eep.structuredOperators.SizeOf",
			/*90*/	"com.ibm.eep.generalOperators.NativeIf",
			/*91*/	"com.ibm.eep.generalOperators.ToInteger",
			/*92*/	"com.ibm.eep.generalOperators.IsNull",
			/*93*/	"com.ibm.eep.generalOperators.ToDouble"
	};
	
	/**
	 * Crosses is listed here and also at index 8 of Operators.
	 */
	private static final String[] InternalOperators = {
			/*0*/	"com.ibm.eep.numericOperators.Crosses"
	};
	
	/**
	 * Returns the shared array itself, not a copy. final only fixes the reference, so a caller
	 * writing into the array changes what every later caller sees. The other getters behave the
	 * same way.
	 */
	public static String[] getOperators(){
		return Operators;
	}
	
	public static String[] getInternalOperators(){
		return InternalOperators;
	}
	
	public static String[] getOperands(){
		return Operands;
	}

}
