/*
 * Turns expression text into a ParsedExpression by recursive descent. The parser is used once per
 * text: parse reads the first token, then each grammar method reads the current token held in
 * kind, image and start, and calls next to move past it. Each rule turns the operands it reads
 * into an operator or operand from Eep through element. element records the operands of each
 * element and appends the element to elementsOrder after its operands, so children always come
 * before their parents. Variables without a known value stay GeneralVariable placeholders, and
 * parse gives them their global type at the end where one exists.
 */
package com.ibm.eep;

import com.ibm.eep.arrayOperators.ArrayGet;
import com.ibm.eep.comparisonOperators.NativeComperator;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.ElementCreationFailureException;
import com.ibm.eep.exceptions.ElementNotFoundException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.exceptions.ParseException;
import com.ibm.eep.operand.ArrayOperand;
import com.ibm.eep.operand.Operand;
import com.ibm.eep.util.ErrorMessages;
import com.ibm.eep.util.ExpressionParserConstants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A recursive descent parser of the expression syntax. It builds the elements of an expression
 * and hands them to a ParsedExpression; operators and operands are created by name through Eep.
 * Precedence, loosest first: or/xor, and, not, comparison, + - ++, * /, unary minus, primary.
 */
public class ExpressionParser implements ExpressionParserConstants
{
	/**
	 * A date such as 1/2/2020, optionally followed by a time such as -10:30 or -10:30:15.
	 */
	private static final Pattern DATE_PATTERN =
		Pattern.compile("\\d{1,2}/\\d{1,2}/\\d{4}(-\\d{1,2}:\\d{2}(:\\d{2})?)?");
	private static final Pattern NUMBER_PATTERN = Pattern.compile("\\d+(\\.\\d+)?");
	private static final Pattern TAG_PATTERN = Pattern.compile("</?([A-Za-z_]\\w*)>");
	private static final Pattern ID_PATTERN = Pattern.compile("[A-Za-z_]\\w*");
	/** the kinds of the brackets: ( ) { } as in tokenImage, and [ ] around an IDX's index */
	private static final int LPAREN = 56, RPAREN = 57, LBRACE = 58, RBRACE = 59, LBRACKET = -1, RBRACKET = -2;
	/**
	 * Longer symbols come before their prefixes, so "==" is not read as "=", and "++" is not read
	 * as "+".
	 */
	private static final String[] SYMBOLS = {"&&", "||", "==", "!=", ">=", "<=", "++",
		"+", "-", "*", "/", "=", ">", "<", "!", ",", "(", ")", "{", "}", "[", "]"};
	/**
	 * Runs parallel to SYMBOLS, index for index; both "=" and "==" become EQ.
	 */
	private static final int[] SYMBOL_KINDS = {AND, OR, EQ, NE, GE, LE, CONCAT,
		PLUS, MINUS, MULTIPLY, DIVIDE, EQ, GT, LT, NOT, COMMA, LPAREN, RPAREN, LBRACE, RBRACE, LBRACKET, RBRACKET};
	/**
	 * Runs parallel to KEYWORD_KINDS and is matched without regard to case, so "TRUE" and "If" are
	 * keywords too.
	 */
	private static final String[] KEYWORDS = {"and", "or", "xor", "not", "if", "then", "elseif",
		"else", "endif", "max", "min", "average", "substring", "true", "false", "null"};
	private static final int[] KEYWORD_KINDS = {AND, OR, XOR, NOT, IF, THEN, ELSEIF,
		ELSE, ENDIF, MAX, MIN, AVERAGE, SUBSTRING, TRUE, FALSE, NULL};

	private final Eep eep;
	private final String text;
	private final ParsedExpression parsed;
	/**
	 * Elements in the order they were completed, which is post-order; ParsedExpression replays
	 * this order to set operands child first.
	 */
	private final ArrayList elementsOrder = new ArrayList();

	/** the current token: its kind, image and position */
	private int kind;
	private String image;
	private int start;
	/**
	 * Index of the next unread character; start marks where the current token began.
	 */
	private int pos = 0;

	ExpressionParser(Eep eep, String text)
	{
		this.eep = eep;
		this.text = text;
		this.parsed = new ParsedExpression(eep);
	}

	/**
	 * Reads a DATE: dd/MM/yyyy, optionally followed by -HH:mm or -HH:mm:ss.
	 */
	public static Date parseDate(String str) throws ParseException
	{
		try {
			if (DATE_PATTERN.matcher(str.trim()).matches()) {
				// The split yields 1, 3 or 4 parts, which picks the pattern: "1/2/2020-10:30"
				// splits into "1/2/2020", "10" and "30", giving dd/MM/yyyy-HH:mm.
				String[] parts = str.trim().split("[-:]");
				String pattern = (parts.length == 1) ? "dd/MM/yyyy" : (parts.length == 3) ? "dd/MM/yyyy-HH:mm" : "dd/MM/yyyy-HH:mm:ss";
				SimpleDateFormat format = new SimpleDateFormat(pattern);
				// Non-lenient, so an out-of-range field such as month 13 is rejected instead of
				// rolling over.
				format.setLenient(false);
				return format.parse(str.trim());
			}
		} catch (java.text.ParseException e) {
		}
		// Reached when the text does not match, or when SimpleDateFormat rejects it.
		throw new ParseException(ErrorMessages.PARSE_DATE_STRING_ERROR(str));
	}

	ParsedExpression parse()
	throws ParseException, ElementNotFoundException, ElementCreationFailureException, IncompatibleTypeException
	{
		// Loads the first token, since every grammar method starts by reading kind.
		next();
		Object expression = orExpression();
		// Requires the whole text to be used; "1 2" stops after 1 and fails here.
		expect(EOF);
		parsed.setExpression(expression);
		parsed.setElementsOrder((Element[]) elementsOrder.toArray(new Element[elementsOrder.size()]));
		// a variable of a global type is recorded, then typed as addGlobalType types parsed ones
		for (Iterator names = parsed.getTypelessVarNames(); names.hasNext(); ) {
			String name = (String) names.next();
			Operand operand = eep.getGlobalTypeOperand(name);
			if (operand != null)
				parsed.setVarOperand(name, operand);
		}
		return parsed;
	}

	/* ---------------- grammar ---------------- */

	private Object orExpression()
	throws ParseException, ElementNotFoundException, ElementCreationFailureException, IncompatibleTypeException
	{
		Object left = andExpression();
		// A run of one operator becomes a single n-ary element, and a change of operator wraps
		// what is already built: "a or b xor c" gives XOR(OR(a, b), c).
		while (kind == OR || kind == XOR) {
			int op = kind;
			ArrayList operands = list(left);
			while (kind == op) {
				next();
				operands.add(andExpression());
			}
			left = operator(op == OR ? Element.NATIVE_OR : Element.NATIVE_XOR, operands);
		}
		return left;
	}

	private Object andExpression()
	throws ParseException, ElementNotFoundException, ElementCreationFailureException, IncompatibleTypeException
	{
		Object left = notExpression();
		if (kind != AND)
			return left;
		ArrayList operands = list(left);
		while (kind == AND) {
			next();
			operands.add(notExpression());
		}
		return operator(Element.NATIVE_AND, operands);
	}

	private Object notExpression()
	throws ParseException, ElementNotFoundException, ElementCreationFailureException, IncompatibleTypeException
	{
		if (kind != NOT)
			return comparison();
		next();
		// Recursion allows chains, so "not not a" gives NOT(NOT(a)).
		return operator(Element.NATIVE_NOT, list(notExpression()));
	}

	private Object comparison()
	throws ParseException, ElementNotFoundException, ElementCreationFailureException, IncompatibleTypeException
	{
		Object left = additive();
		if (comparisonCode() == null)
			return left;
		// The operands alternate with comparison codes: "a < b <= c" gives [a, LT, b, LE, c] for a
		// single comparator element.
		ArrayList operands = list(left);
		while (comparisonCode() != null) {
			operands.add(comparisonCode());
			next();
			operands.add(additive());
		}
		return operator(Element.NATIVE_COMPERATOR, operands);
	}

	private Integer comparisonCode()
	{
		switch (kind) {
		case EQ: return NativeComperator.EQ;
		case NE: return NativeComperator.NE;
		case GT: return NativeComperator.GT;
		case GE: return NativeComperator.GE;
		case LT: return NativeComperator.LT;
		case LE: return NativeComperator.LE;
		default: return null;
		}
	}

	private Object additive()
	throws ParseException, ElementNotFoundException, ElementCreationFailureException, IncompatibleTypeException
	{
		Object left = multiplicative();
		while (kind == PLUS || kind == MINUS || kind == CONCAT) {
			int op = kind;
			ArrayList operands = list(left);
			while (kind == op) {
				next();
				operands.add(multiplicative());
			}
			// Left-grouped by runs: "a + b - c" gives SUB(ADD(a, b), c).
			left = operator(op == PLUS ? Element.NATIVE_ADD : op == MINUS ? Element.NATIVE_SUB : Element.NATIVE_CONCAT, operands);
		}
		return left;
	}

	private Object multiplicative()
	throws ParseException, ElementNotFoundException, ElementCreationFailureException, IncompatibleTypeException
	{
		Object left = unary();
		while (kind == MULTIPLY || kind == DIVIDE) {
			int op = kind;
			ArrayList operands = list(left);
			while (kind == op) {
				next();
				operands.add(unary());
			}
			left = operator(op == MULTIPLY ? Element.NATIVE_MUL : Element.NATIVE_DIV, operands);
		}
		return left;
	}

	private Object unary()
	throws ParseException, ElementNotFoundException, ElementCreationFailureException, IncompatibleTypeException
	{
		if (kind != MINUS)
			return primary();
		next();
		// A minus before a number literal folds into the literal, so "-5" is the Integer -5 and
		// not 0 - 5.
		if (kind == NUMBER)
			return number("-" + image);
		// Any other negation is 0 minus the operand, so "-x" gives SUB(0, x), and "- -5" gives
		// SUB(0, -5).
		ArrayList operands = list(new Integer(0));
		operands.add(unary());
		return operator(Element.NATIVE_SUB, operands);
	}

	private Object primary()
	throws ParseException, ElementNotFoundException, ElementCreationFailureException, IncompatibleTypeException
	{
		// Saved first, because next overwrites image.
		String found = image;
		switch (kind) {
		case NUMBER:
			return number(found);
		case STRING:
			next();
			// Strips the surrounding quotes and unescapes \" only; any other backslash sequence is
			// kept as written.
			return found.substring(1, found.length() - 1).replace("\\\"", "\"");
		case TRUE:
		case FALSE:
			next();
			return Boolean.valueOf(found.toLowerCase());
		case NULL:
			next();
			return Element.NULL_ELEMENT;
		case DATE:
			next();
			return parseDate(found);
		case LPAREN:
			next();
			Object inner = orExpression();
			expect(RPAREN);
			return inner;
		case MAX:
		case MIN:
		case AVERAGE:
		case SUBSTRING:
		case FUNCTION:
			int function = kind;
			next();
			expect(LPAREN);
			ArrayList arguments = arguments(RPAREN);
			// For a FUNCTION token, the identifier text itself is the operator name that Eep looks
			// up.
			String name = (function == MAX) ? Element.NATIVE_MAX : (function == MIN) ? Element.NATIVE_MIN
					: (function == AVERAGE) ? Element.NATIVE_AVERAGE : (function == SUBSTRING) ? Element.NATIVE_SUBSTRING : found;
			return operator(name, arguments);
		case VARIABLE:
			next();
			Object variable = variable(found);
			// A variable followed by '(' was already read as FUNCTION, so only an index can follow
			// here; "v[i]" gives ARRAY_GET(v, i).
			if (kind != LBRACKET)
				return variable;
			next();
			ArrayList index = list(variable);
			index.add(orExpression());
			expect(RBRACKET);
			return operator(ArrayGet.ARRAY_GET, index);
		case LBRACE:
			next();
			ArrayList entries = arguments(RBRACE);
			Operand array = eep.getNewOperand(ArrayOperand.ARRAY_OPERAND);
			return element(array, entries);
		case OPEN_TAG:
			next();
			// "<Int>" gives the operand type "Int"; the name must match the closing tag read into
			// closing.
			String type = found.substring(1, found.length() - 1);
			ArrayList contents = arguments(CLOSE_TAG);
			// Compares "Int>" with the part of "</Int>" after "</", so tags with different names
			// are rejected.
			if (!found.substring(1).equals(closing.substring(2)))
				throw new ParseException(ErrorMessages.OPERAND_TAGS_MISMATCH_ERROR(found, closing));
			return element(eep.getNewOperand(type), contents);
		case IF:
			next();
			// The branches are laid out as condition, value, then more condition/value pairs, then
			// the else value; else is required.
			ArrayList branches = new ArrayList();
			branches.add(orExpression());
			expect(THEN);
			branches.add(orExpression());
			while (kind == ELSEIF) {
				next();
				branches.add(orExpression());
				expect(THEN);
				branches.add(orExpression());
			}
			expect(ELSE);
			branches.add(orExpression());
			expect(ENDIF);
			return operator(Element.NATIVE_IF, branches);
		default:
			throw unexpected();
		}
	}

	/** the image of the last closing tag read by arguments */
	private String closing;

	/**
	 * Reads comma separated expressions up to the closing token, which it consumes.
	 */
	private ArrayList arguments(int close)
	throws ParseException, ElementNotFoundException, ElementCreationFailureException, IncompatibleTypeException
	{
		ArrayList arguments = new ArrayList();
		if (kind != close) {
			arguments.add(orExpression());
			while (kind == COMMA) {
				next();
				arguments.add(orExpression());
			}
		}
		// Recorded before expect consumes the token, so primary can check a closing tag's name;
		// nested calls set it earlier, and this call sets it last.
		closing = image;
		expect(close);
		return arguments;
	}

	private Object number(String found) throws ParseException
	{
		next();
		try {
			// A dot decides between Integer and Double; an integer too big for int, such as
			// 3000000000, fails and falls back to Double 3.0E9.
			return (found.indexOf('.') < 0) ? (Object) Integer.valueOf(found) : (Object) Double.valueOf(found);
		} catch (NumberFormatException e) {
			return Double.valueOf(found);
		}
	}

	/**
	 * A variable is the global value of that name, or one GeneralVariable per name until it is
	 * given a type (parse gives it its global type).
	 */
	private Object variable(String name)
	throws ElementNotFoundException, ElementCreationFailureException, IncompatibleTypeException
	{
		// A global value is shared as is and recorded by name; otherwise every use of a name gets
		// the same GeneralVariable, so one typing reaches all uses.
		Operand operand = eep.getGlobalValue(name);
		if (operand != null) {
			parsed.addVariableOperand(operand);
			return operand;
		}
		GeneralVariable variable = parsed.findGeneralVariable(name);
		if (variable == null) {
			variable = new GeneralVariable(name);
			parsed.addGeneralVariable(variable);
		}
		return variable;
	}

	private Object operator(String name, ArrayList operands)
	throws ElementNotFoundException, ElementCreationFailureException, IncompatibleTypeException
	{
		return element(eep.getNewOperator(name), operands);
	}

	/**
	 * Registers an element with its operands, after them in the elements order. An operand whose
	 * contents are all literals takes them once, here: a literal takes only one value.
	 */
	private Element element(Element element, ArrayList operands) throws IncompatibleTypeException
	{
		Object[] array = operands.toArray();
		boolean literal = true;
		for (int i = 0; i < array.length; i++) {
			if (array[i] instanceof GeneralVariable)
				((GeneralVariable) array[i]).addElement(element);
			// Literal stays true only while no operand is an element or a variable; with no
			// operands at all, as in "{}", it also stays true.
			literal &= !(array[i] instanceof Element || array[i] instanceof GeneralVariable);
		}
		// An operand built only from literals is filled once here, and it is neither recorded nor
		// ordered, so finalizeExpression never sets its contents again.
		if (literal && element instanceof Operand) {
			try {
				((Operand) element).setContents(array);
			} catch (EepRetriableException e) {
				throw new IncompatibleTypeException(e.getMessage());
			}
			return element;
		}
		parsed.addElementAndOperands(element, array);
		elementsOrder.add(element);
		return element;
	}

	private static ArrayList list(Object first)
	{
		ArrayList list = new ArrayList();
		list.add(first);
		return list;
	}

	/* ---------------- tokens ---------------- */

	private void expect(int expected) throws ParseException
	{
		if (kind != expected)
			throw unexpected();
		next();
	}

	private ParseException unexpected()
	{
		// The column is one-based, and EOF is shown by its tokenImage text, since its image is
		// empty.
		return new ParseException("Encountered \"" + (kind == EOF ? tokenImage[EOF] : image)
				+ "\" at column " + (start + 1) + " of: " + text);
	}

	private void next() throws ParseException
	{
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos)))
			pos++;
		start = pos;
		if (pos == text.length()) {
			kind = EOF;
			image = "";
			return;
		}
		char c = text.charAt(pos);
		if (c == '"') {
			int end = pos + 1;
			while (end < text.length() && text.charAt(end) != '"')
				end += (text.charAt(end) == '\\') ? 2 : 1;
			if (end >= text.length())
				throw new ParseException("Unterminated string at column " + (start + 1) + " of: " + text);
			token(STRING, end + 1);
		} else if (Character.isDigit(c)) {
			Matcher date = DATE_PATTERN.matcher(text).region(pos, text.length());
			Matcher number = NUMBER_PATTERN.matcher(text).region(pos, text.length());
			// A date is tried first, because "1/2/2020" also begins with a number.
			if (date.lookingAt())
				token(DATE, date.end());
			else {
				number.lookingAt();
				token(NUMBER, number.end());
			}
		} else if (Character.isLetter(c) || c == '_') {
			Matcher id = ID_PATTERN.matcher(text).region(pos, text.length());
			id.lookingAt();
			token(VARIABLE, id.end());
			for (int i = 0; i < KEYWORDS.length; i++) {
				if (KEYWORDS[i].equalsIgnoreCase(image))
					kind = KEYWORD_KINDS[i];
			}
			// An identifier that is not a keyword becomes FUNCTION only when '(' follows it
			// directly; "f (x)" reads f as a variable.
			if (kind == VARIABLE && pos < text.length() && text.charAt(pos) == '(')
				kind = FUNCTION;
		} else {
			Matcher tag = TAG_PATTERN.matcher(text).region(pos, text.length());
			// '<' opens a tag only for a closing tag or a known operand type; otherwise it falls
			// through and is read as the LT symbol.
			if (c == '<' && tag.lookingAt() && (text.charAt(pos + 1) == '/' || eep.isOperandType(tag.group(1)))) {
				token(text.charAt(pos + 1) == '/' ? CLOSE_TAG : OPEN_TAG, tag.end());
				return;
			}
			for (int i = 0; i < SYMBOLS.length; i++) {
				if (text.startsWith(SYMBOLS[i], pos)) {
					token(SYMBOL_KINDS[i], pos + SYMBOLS[i].length());
					return;
				}
			}
			throw new ParseException("Unknown character \"" + c + "\" at column " + (start + 1) + " of: " + text);
		}
	}

	private void token(int tokenKind, int end)
	{
		kind = tokenKind;
		image = text.substring(pos, end);
		// Moves the cursor past the token, so the next call starts after it.
		pos = end;
	}
}
