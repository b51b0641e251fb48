/*
 * Turns a type name into a short, capitalized form, for example "native_int" into "Int" and
 * "java.lang.String" into "String".
 */
package com.ibm.eep.util;

public class ParseTypesNames
{
  public static String getTypeName(String native_name)
  {

	  String unformattedType = native_name.replaceFirst("native_", "");
	  // replaceFirst takes a regular expression, so each dot here matches any character.
	  unformattedType = unformattedType.replaceFirst("java.lang.", "");
	  // If nothing is left after stripping, charAt(0) throws StringIndexOutOfBoundsException.
	  return String.valueOf(unformattedType.toUpperCase().charAt(0)) + unformattedType.substring(1);
  }
}
