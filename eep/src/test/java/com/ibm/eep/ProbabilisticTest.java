package com.ibm.eep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.eep.exceptions.EepEvaluationException;
import com.ibm.hrl.bo.rand.distributions.IDistribution;
import org.junit.Test;

/**
 * Job 10: probabilistic expressions through the parser.
 */
public class ProbabilisticTest {

	private static Object eval(String expression) throws Exception {
		return new Eep("com.ibm.eep.EepLibraryProvider").parseExpression(expression).getValue();
	}

	/** P(true) of a comparison's distribution */
	private static double pTrue(String expression) throws Exception {
		return ((IDistribution) eval(expression)).getPdf(Boolean.TRUE);
	}

	@Test
	public void distributionalOperators() throws Exception {
		assertEquals(10.0, (Double) eval("Mean(N(10.0, 2.0))"), 1e-9);
		assertEquals(13.92, (Double) eval("Percentile(N(10.0, 2.0), 0.975)"), 0.01);
		assertEquals(0.25, (Double) eval("CDF(Uni(0.0, 4.0), 1.0)"), 1e-9);
		assertEquals(0.8, (Double) eval("PDF(DiscDist(\"1,0.2,2,0.8\"), 2.0)"), 1e-9);
		assertEquals("b", eval("Freq(DiscDist(\"a,0.3,b,0.7\"))"));
		assertEquals(3.0, (Double) eval("Mean(DistAdd(N(1.0, 1.0), N(2.0, 1.0)))"), 1e-6);
	}

	@Test
	public void comparisonWithDistributionGivesProbabilityOfTrue() throws Exception {
		assertEquals(0.1587, pTrue("N(0.0, 1.0) > 1.0"), 1e-4);
		assertEquals(null, new Eep("com.ibm.eep.EepLibraryProvider").parseExpression("N(0.0, 1.0) > 1.0").checkLegality());
		assertEquals(0.8, pTrue("DiscDist(\"1,0.2,2,0.8\") >= 2.0"), 1e-9);
		// the pairs of a chain multiply: the true last pair leaves P(N < 1)
		assertEquals(0.8413, pTrue("N(0.0, 1.0) < 1.0 < 2.0"), 1e-4);
		assertEquals(Boolean.FALSE, eval("N(0.0, 1.0) = 1.0"));
	}

	@Test
	public void notIfAndEqualsIgnoreCaseOverDistributions() throws Exception {
		assertEquals(0.8413, pTrue("not (N(0.0, 1.0) > 1.0)"), 1e-4);
		IDistribution d = (IDistribution) eval("if N(0.0, 1.0) > 1.0 then \"hi\" else \"lo\" endif");
		assertEquals(0.1587, d.getPdf("hi"), 1e-4);
		assertEquals(0.8413, d.getPdf("lo"), 1e-4);
		d = (IDistribution) eval("if N(0.0, 1.0) > 1.0 then \"a\" elseif true then \"b\" else \"c\" endif");
		assertEquals(0.8413, d.getPdf("b"), 1e-4);
		assertEquals(0.0, d.getPdf("c"), 0);
		assertEquals(0.3, pTrue("EqualsIgnoreCase(<distribution>DiscDist(\"a,0.3,b,0.7\")</distribution>, \"A\" ++ \"\")"), 1e-9);
	}

	@Test
	public void invalidParametersAndTwoProbabilisticTerms() throws Exception {
		// expression, then a part of its error message
		String[][] bad = { { "N(1, 2)", "\"N\"" }, { "DiscDist(\"a,0.3,b\")", "\"DiscDist\"" },
				{ "0.0 < N(0.0, 1.0) < Uni(0.0, 1.0)", "Too many probabilistic terms" } };
		for (String[] expression : bad) {
			try {
				eval(expression[0]);
				fail(expression[0]);
			} catch (EepEvaluationException e) {
				assertTrue(e.getMessage(), e.getMessage().contains(expression[1]));
			}
		}
	}
}
