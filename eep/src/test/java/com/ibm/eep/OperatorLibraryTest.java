/*
 * Checks that a provider subclass can add its own operator and that naming an operator twice makes
 * Eep's constructor fail. It also checks that every operator info class found for the standard
 * library is filled in. Shout reuses ToUpperCase and changes only the name it answers to.
 */
package com.ibm.eep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.eep.operator.view.IOperatorArgumentInfo;
import com.ibm.eep.operator.view.IOperatorInfo;
import com.ibm.eep.stringOperators.ToUpperCase;
import com.ibm.eep.util.ErrorMessages;

import org.junit.Test;

/**
 * A client's operator library, and the operators' info read from the OperatorsInfo bundle.
 */
public class OperatorLibraryTest {

	/** an operator of the client's own */
	public static class Shout extends ToUpperCase {
		public static final long serialVersionUID = 0;

		/**
		 * This is the name the parser matches, so Shout("hey") runs the upper-casing of
		 * ToUpperCase.
		 */
		public String getName() {
			return "Shout";
		}
	}

	/** the client's provider: the standard operators and Shout */
	public static class ClientProvider extends EepLibraryProvider {
		public String[] getOperatorsMap() {
			// Copies the standard list and appends Shout at the end, keeping every standard
			// operator.
			String[] standard = super.getOperatorsMap();
			String[] operators = new String[standard.length + 1];
			System.arraycopy(standard, 0, operators, 0, standard.length);
			operators[standard.length] = Shout.class.getName();
			return operators;
		}
	}

	/** a provider that names one operator twice */
	public static class TwiceProvider extends ClientProvider {
		public String[] getOperatorsMap() {
			// Lists Shout twice and nothing else, so registering the second copy fails.
			return new String[] {Shout.class.getName(), Shout.class.getName()};
		}
	}

	@Test
	public void clientOperatorAnswersThroughTheParser() throws Exception {
		Eep eep = new Eep(ClientProvider.class.getName());
		assertEquals("HEY!", eep.parseExpression("Shout(\"hey\") ++ \"!\"").getValue());
		try {
			new Eep(TwiceProvider.class.getName());
			assertTrue(false);
		} catch (Exception e) {
			// The constructor's exception carries the duplicate-operator message.
			assertEquals(ErrorMessages.OPERATOR_EXISTS_ERROR("Shout"), e.getMessage());
		}
	}

	@Test
	public void everyInfoClassIsComplete() throws Exception {
		EepLibraryProvider provider = new EepLibraryProvider();
		String[] operators = provider.getOperatorsMap();
		int found = 0;
		for (int i = 0; i < operators.length; i++) {
			Class infoClass;
			try {
				infoClass = provider.getOperatorInfoClass(operators[i]);
			} catch (ClassNotFoundException e) {
				// Operators without an info class are skipped, not failed.
				continue;
			}
			found++;
			// Info classes and operators are created by reflection, so both need a public
			// no-argument constructor.
			IOperatorInfo info = (IOperatorInfo) infoClass.newInstance();
			String operator = operators[i];
			assertEquals(operator, ((Element) Class.forName(operator).newInstance()).getName(), info.getOperatorName());
			assertFalse(operator, info.getOperatorDescription().isEmpty());
			// Indexing [0] requires at least one category.
			assertFalse(operator, info.getOperatorCategories()[0].isEmpty());
			assertFalse(operator, info.getReturnType().isEmpty());
			IOperatorArgumentInfo[] arguments = info.getOperatorArguments();
			// The declared argument count must match the number of argument infos.
			assertEquals(operator, info.getOperatorArgsNumber(), arguments.length);
			for (int j = 0; j < arguments.length; j++) {
				assertFalse(operator + j, arguments[j].getArgumentName().isEmpty());
				assertFalse(operator + j, arguments[j].getArgumentType().isEmpty());
			}
		}
		// Guards against a lookup that finds no info class at all, which would otherwise pass the
		// test by skipping everything.
		assertTrue(found > 60);
	}
}
