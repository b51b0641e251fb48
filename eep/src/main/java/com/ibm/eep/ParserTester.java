package com.ibm.eep;

import com.ibm.eep.exceptions.EepEvaluationException;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.ElementCreationFailureException;
import com.ibm.eep.exceptions.ElementNotFoundException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.exceptions.ParseException;
import com.ibm.eep.operand.Operand;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * This class is used to test the parser and the EP tree.
 *
 */

public class ParserTester {
	private static final int maxExpressionsNumber = 256;
		
	/**
	 * This tester expects that the first argument to it (args[0]) will be passed to the Eep
	 * constructor; an optional second argument names a file of expressions to read first.
	 */
	public static void main(String[] args) {
		try {
			BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
			String input = "";
		
			Eep eep = new Eep(args[0]);
			InputStreamReader elementsStream = null;
			boolean fromFile = false;
			// The file is read only with exactly two arguments; any other count reads from stdin
			// alone.
			if (args.length == 2) {
				elementsStream = new InputStreamReader(new FileInputStream(args[1]), "UTF-8");
				fromFile = true;
			}
			
			// Holds up to 256 parsed expressions, indexed in parse order starting at 0.
			ParsedExpression[] expressions = new ParsedExpression[maxExpressionsNumber];
			int id = 0;
			
			while (true) {
				try {
					System.out.println("\nEnter the expression to parse:");
					if (fromFile) {
						input = readNextLine(elementsStream);
						// When the file runs out, input falls back to stdin for the rest of the
						// session.
						if (input == null)
							fromFile = false;
					}
					if (!fromFile)
						input = stdin.readLine();
						
					if (input == null || input.toLowerCase().equals("quit"))
						break;
						
					ParsedExpression parsed = null;
					// A line of digits reuses a stored expression by index instead of parsing. An
					// empty line also counts, and parseInt then throws, which the loop catches.
					if (isIndex(input)) {
						parsed = expressions[Integer.parseInt(input)];
					} else {
						parsed = eep.parseExpression(input);
						expressions[id] = parsed;
						System.out.println("New expression's index is: " + id++);
					}
						
					// Types are assigned first, because only typed variables appear in
					// getVarNames.
					Iterator iter = parsed.getTypelessVarNames();
					String varName;
					while (iter.hasNext()) {
						String arrayEntryType = null;
						varName = (String)iter.next();
						System.out.println("Found variable: " + varName);
						System.out.print("Give it a type:");
						input = stdin.readLine();
						System.out.println("Is it a global type?");
						String answer = stdin.readLine();
						if (input.equals(Element.ARRAY)) {
							System.out.println("Give the array entry type?");
							arrayEntryType = stdin.readLine();
						}
						// Only the first character counts: 'y' or 'Y' means yes and anything else
						// means no. An empty answer throws, which the loop catches.
						if (answer.toLowerCase().charAt(0) == 'y') {
							System.out.println("Is it a global value?");
							answer = stdin.readLine();
							if (answer.toLowerCase().charAt(0) == 'y')
								parsed.setGlobalVarType(varName, input, arrayEntryType, true);
							else
								parsed.setGlobalVarType(varName, input, arrayEntryType, false);
						} else {
							if (input.equals(Element.ARRAY)) {
								parsed.setArrayVarType(varName, input, arrayEntryType);
							} else {
								parsed.setVarType(varName, input);
							}
						}
					}	
					iter = parsed.getVarNames();
					Operand operand;
					while (iter.hasNext()) {
						varName = (String)iter.next();
						System.out.println("Found variable: " + varName);
						System.out.print("Give it a value:");
						operand = parsed.getVarOperand(varName);
						fillOperand(operand, stdin, parsed, eep);
					}
						
					String errorMsg = parsed.checkLegality();
					System.out.println("The expression is " + ((errorMsg==null)?"legal.":("illegal. Error: " + errorMsg)));
					System.out.println("And the answer is: " + printString(parsed.getValue()));
				} catch (Exception e) {
					System.err.println("Parser Tester caught exception: " + e.toString());
					e.printStackTrace();
				}
			}
			if (elementsStream != null)
				elementsStream.close();
		}
		catch (Exception e) {
			System.err.println("Parser Tester caught exception: " + e.toString());
		}
	}
	
	/**
	 * Arrays print as "[a, b]"; any other value prints through toString.
	 */
	private static String printString (Object value) {
		if (!(value instanceof Object[]))
			return String.valueOf(value);
			
		StringBuffer string = new StringBuffer("[");
		for (int i = 0; i<((Object [])value).length; i++) {
			if (i>0)
				string.append(", ");
			string.append(((Object [])value)[i].toString());
		}
		string.append("]");
		return string.toString();
	}

	/**
	 * readNextLine returns the next valid line from the given stream.
	 * Valid line is a line which is not empty after comments are removed.
	 * A comment starts at the # and ends with the end of the line. There may be
	 * tags between the start and the end of the comment but these lines are not
	 * interpreted.
	 *
	 */
	private static String readNextLine(InputStreamReader fileStream) throws Exception {
		char c;
		boolean commentFlag = false;

		StringBuffer line = new StringBuffer(80);

		// The file is read char by char, decoded as UTF-8 like stdin, until ready() reports
		// nothing more to read.
		while( fileStream.ready() ) {
			c = (char)fileStream.read();
			if (c == '#') {
				commentFlag = true;
			}
			// A line break ends a comment. Consecutive breaks such as \r\n give no empty line,
			// because empty lines are skipped.
			if (c == '\n' || c == '\r') {
				commentFlag = false;
			}
			if (c == '\n' || c == '\r' || c == -1) {
				// if empty line - ignore and read next line
				if (line.length() > 0) {
					return line.toString();
				}
			}
			else {
				if (! commentFlag) {
					line.append(c);
				}
			}
		}
		if ( line.length() > 0 ) {
			return line.toString();
		} else {
			return null;
		}
	}
	
	private static void fillOperand (
		Operand operand,
		BufferedReader stdin,
		ParsedExpression parsed,
		Eep eep
		) throws NumberFormatException, ElementNotFoundException,
		IncompatibleTypeException, EepRetriableException, ParseException,
		ElementCreationFailureException, EepEvaluationException {
	
		String input = null;
		try {
			input = stdin.readLine();
		} catch (IOException e) {
			System.out.println("Encountered stdin error:\n" + e.toString());
		}
		// Typing "skip" leaves the variable without a value.
		if (input.toLowerCase().equals("skip"))
			return;
		
		//fill in the operand.
		String type = operand.getName();
		
		// Number values are passed as Double, integer as Integer and boolean as Boolean, and an array
		// is written as an array literal, e.g. {10, 20, 30}. Any other type gets the raw text.
		if (Element.NUMBER.equals(type)) {
			parsed.setVarValue(operand.getVariableName(), new Double(input));
		} else if (Element.STRING.equals(type)) {
			parsed.setVarValue(operand.getVariableName(), input);
		} else if (Element.BOOLEAN.equals(type)) {
			parsed.setVarValue(operand.getVariableName(), Boolean.valueOf(input));
		} else if (Element.INTEGER.equals(type)) {
			parsed.setVarValue(operand.getVariableName(), new Integer(input));
		} else if (Element.ARRAY.equals(type)) {
			parsed.setVarValue(operand.getVariableName(), eep.parseExpression(input).getValue());
		} else {
			parsed.setVarValue(operand.getVariableName(), input);
		}
	}
	
	/**
	 * returns true if the supplied string is in fact an integer, an index.
	 * false otherwise. 
	 */
	private static boolean isIndex(String string) {
		// Splitting on digits leaves no tokens only for an all-digit or empty string. For example,
		// "12" is an index but "1a" is not.
		StringTokenizer numberTokenizer = new StringTokenizer(string, "0123456789");
		return !numberTokenizer.hasMoreTokens();
	}
}
