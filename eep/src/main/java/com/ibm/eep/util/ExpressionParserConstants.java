package com.ibm.eep.util;

/**
 * Token literal values and constants.
 */
public interface ExpressionParserConstants {

  /** The EOF */
  int EOF = 0;
  /** RegularExpression Id. */
  int EOL = 4;
  /** RegularExpression Id. */
  int PLUS = 5;
  /** RegularExpression Id. */
  int MINUS = 6;
  /** RegularExpression Id. */
  int MULTIPLY = 7;
  /** RegularExpression Id. */
  int DIVIDE = 8;
  /** RegularExpression Id. */
  int AND = 9;
  /** RegularExpression Id. */
  int OR = 10;
  /** RegularExpression Id. */
  int XOR = 11;
  /** RegularExpression Id. */
  int NOT = 12;
  /** RegularExpression Id. */
  int EQ = 13;
  /** RegularExpression Id. */
  int NE = 14;
  /** RegularExpression Id. */
  int GT = 15;
  /** RegularExpression Id. */
  int GE = 16;
  /** RegularExpression Id. */
  int LT = 17;
  /** RegularExpression Id. */
  int LE = 18;
  /** RegularExpression Id. */
  int CONCAT = 19;
  /** RegularExpression Id. */
  int IF = 20;
  /** RegularExpression Id. */
  int THEN = 21;
  /** RegularExpression Id. */
  int ELSEIF = 22;
  /** RegularExpression Id. */
  int ELSE = 23;
  /** RegularExpression Id. */
  int ENDIF = 24;
  /** RegularExpression Id. */
  int MAX = 25;
  /** RegularExpression Id. */
  int MIN = 26;
  /** RegularExpression Id. */
  int AVERAGE = 27;
  /** RegularExpression Id. */
  int SUBSTRING = 28;
  /** RegularExpression Id. */
  int NUMBER = 29;
  /** RegularExpression Id. */
  int FLOAT = 30;
  /** RegularExpression Id. */
  int INTEGER = 31;
  /** RegularExpression Id. */
  int DIGIT = 32;
  /** RegularExpression Id. */
  int NONZERO = 33;
  /** RegularExpression Id. */
  int BOOLEAN = 34;
  /** RegularExpression Id. */
  int TRUE = 35;
  /** RegularExpression Id. */
  int FALSE = 36;
  /** RegularExpression Id. */
  int STRING = 37;
  /** RegularExpression Id. */
  int NULL = 38;
  /** RegularExpression Id. */
  int DATE = 39;
  /** RegularExpression Id. */
  int DAY = 40;
  /** RegularExpression Id. */
  int MONTH = 41;
  /** RegularExpression Id. */
  int YEAR = 42;
  /** RegularExpression Id. */
  int HOUR = 43;
  /** RegularExpression Id. */
  int MINUTE = 44;
  /** RegularExpression Id. */
  int SECOND = 45;
  /** RegularExpression Id. */
  int VARIABLE = 46;
  /** RegularExpression Id. */
  int ID = 47;
  /** RegularExpression Id. */
  int LETTER = 48;
  /** RegularExpression Id. */
  int BASECHAR = 49;
  /** RegularExpression Id. */
  int IDEOGRAPHIC = 50;
  /** RegularExpression Id. */
  int IDX = 51;
  /** RegularExpression Id. */
  int FUNCTION = 52;
  /** RegularExpression Id. */
  int OPEN_TAG = 53;
  /** RegularExpression Id. */
  int CLOSE_TAG = 54;
  /** RegularExpression Id. */
  int COMMA = 55;
  /** RegularExpression Id. */
  int DEFAULT = 0;

  /** Literal token values. */
  String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "\"\\r\"",
    "\"\\t\"",
    "\"\\n\"",
    "\"+\"",
    "\"-\"",
    "\"*\"",
    "\"/\"",
    "<AND>",
    "<OR>",
    "<XOR>",
    "<NOT>",
    "<EQ>",
    "\"!=\"",
    "\">\"",
    "\">=\"",
    "\"<\"",
    "\"<=\"",
    "\"++\"",
    "<IF>",
    "<THEN>",
    "<ELSEIF>",
    "<ELSE>",
    "<ENDIF>",
    "<MAX>",
    "<MIN>",
    "<AVERAGE>",
    "<SUBSTRING>",
    "<NUMBER>",
    "<FLOAT>",
    "<INTEGER>",
    "<DIGIT>",
    "<NONZERO>",
    "<BOOLEAN>",
    "<TRUE>",
    "<FALSE>",
    "<STRING>",
    "<NULL>",
    "<DATE>",
    "<DAY>",
    "<MONTH>",
    "<YEAR>",
    "<HOUR>",
    "<MINUTE>",
    "<SECOND>",
    "<VARIABLE>",
    "<ID>",
    "<LETTER>",
    "<BASECHAR>",
    "<IDEOGRAPHIC>",
    "<IDX>",
    "<FUNCTION>",
    "<OPEN_TAG>",
    "<CLOSE_TAG>",
    "\",\"",
    "\"(\"",
    "\")\"",
    "\"{\"",
    "\"}\"",
  };

}
