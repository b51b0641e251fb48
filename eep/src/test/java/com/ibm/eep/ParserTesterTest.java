/*
 * Runs the console program with scripted standard input and checks what it printed. run swaps the
 * standard streams and sends output and errors to one buffer, so their order is kept. It restores
 * the streams even when main throws.
 */
package com.ibm.eep;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The console program, fed on standard input as its users feed it.
 */
public class ParserTesterTest {

	private static String run(String input, String... args) throws Exception {
		InputStream in = System.in;
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try {
			System.setIn(new ByteArrayInputStream(input.getBytes("UTF-8")));
			System.setOut(new PrintStream(printed, true, "UTF-8"));
			System.setErr(new PrintStream(printed, true, "UTF-8"));
			// The input lines answer the program's prompts in the order it asks them, so changing
			// its questions breaks these scripts.
			ParserTester.main(args);
		} finally {
			System.setIn(in);
			System.setOut(out);
			System.setErr(err);
		}
		return printed.toString("UTF-8");
	}

	@Test
	public void sessionParsesTypesValuesAndReusesIndexes() throws Exception {
		File file = File.createTempFile("expressions", ".txt");
		file.deleteOnExit();
		FileWriter writer = new FileWriter(file);
		writer.write("# stored first\n2 * 21 # the answer\n\n");
		writer.close();
		// The arguments are the provider class and a file whose "#" text is ignored; the file's 2
		// * 21 prints 42.
		String printed = run("1 +\na + b\nnumber\nno\nnumber\nno\n1.5\n4\n1\n2\n2\nnull\nx[1] + 1\narray\nno\ninteger\n{10, 20, 30}\nquit\n1 + 1\n",
				"com.ibm.eep.EepLibraryProvider", file.getPath());
		assertTrue(printed, printed.contains("And the answer is: 42"));
		assertTrue(printed, printed.contains("ParseException"));
		// a + b with 1.5 and 4 gives 5.5.
		assertTrue(printed, printed.contains("The expression is legal.\nAnd the answer is: 5.5"));
		assertTrue(printed, printed.contains("And the answer is: 4.0"));
		assertTrue(printed, printed.contains("And the answer is: null"));
		// x[1] of {10, 20, 30} is 20; plus 1 gives 21.
		assertTrue(printed, printed.contains("The expression is legal.\nAnd the answer is: 21"));
		// quit ends the session, so the 1 + 1 after it is never answered.
		assertTrue(printed, printed.indexOf("And the answer is: 2\n") < 0);
	}

	@Test
	public void unknownProviderEndsTheProgram() throws Exception {
		String printed = run("1 + 1\n", "no.such.Provider");
		// An unknown provider is reported by name, and nothing is evaluated.
		assertTrue(printed, printed.contains("no.such.Provider"));
		assertTrue(printed, printed.indexOf("answer") < 0);
	}
}
