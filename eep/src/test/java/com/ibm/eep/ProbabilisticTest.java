/*
 * Evaluates expressions over probability distributions through the parser, with a fresh Eep for
 * each eval. Comparisons, not, if and EqualsIgnoreCase applied to a distribution give a
 * distribution of their outcomes. The tests read these with getPdf, and pTrue reads P(true).
 * DiscDist takes text made of value,probability pairs.
 */
package com.ibm.eep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.eep.exceptions.EepEvaluationException;
import com.ibm.hrl.bo.rand.distributions.IDistribution;
import org.junit.Test;

/**
 * Probabilistic expressions through the parser.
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
		// Percentile 0.975 of N(10, 2) is about 10 + 1.96 × 2 = 13.92, and Uni(0, 4) has 1/4 of
		// its mass below 1.
		assertEquals(10.0, (Double) eval("Mean(N(10.0, 2.0))"), 1e-9);
		assertEquals(13.92, (Double) eval("Percentile(N(10.0, 2.0), 0.975)"), 0.01);
		assertEquals(0.25, (Double) eval("CDF(Uni(0.0, 4.0), 1.0)"), 1e-9);
		assertEquals(0.8, (Double) eval("PDF(DiscDist(\"1,0.2,2,0.8\"), 2.0)"), 1e-9);
		// b is the more likely value, 0.7 against 0.3.
		assertEquals("b", eval("Freq(DiscDist(\"a,0.3,b,0.7\"))"));
		// Adding two normals adds their means: 1 + 2 = 3.
		assertEquals(3.0, (Double) eval("Mean(DistAdd(N(1.0, 1.0), N(2.0, 1.0)))"), 1e-6);
	}

	@Test
	public void wholeNumberParameters() throws Exception {
		// Whole numbers are accepted where doubles are expected.
		assertEquals(10.0, (Double) eval("Mean(N(10, 2))"), 1e-9);
		// The variance of Uni(2, 6) is (6 - 2)² / 12 = 4/3, and the mean of Tri(0, 10, 3) is (0 +
		// 10 + 3) / 3.
		assertEquals(4 / 3.0, (Double) eval("Var(Uni(2, 6))"), 1e-6);
		assertEquals(13 / 3.0, (Double) eval("Mean(Tri(0, 10, 3))"), 1e-6);
		// A mean of 0.5 from the parameter 2 means the mean is 1 / 2.
		assertEquals(0.5, (Double) eval("Mean(ExpDist(2))"), 1e-9);
		assertEquals(0.8413, (Double) eval("CDF(N(0.0, 1.0), 1)"), 1e-4);
		assertEquals(13.92, (Double) eval("Percentile(N(10, 2), 0.975)"), 0.01);
		ParsedExpression parsed = new Eep("com.ibm.eep.EepLibraryProvider").parseExpression("Mean(N(m, s))");
		parsed.setVarType("m", "integer");
		parsed.setVarType("s", "integer");
		parsed.setVarValue("m", 10);
		parsed.setVarValue("s", 2);
		assertEquals(10.0, (Double) parsed.getValue(), 1e-9);
	}

	@Test
	public void ifBranchesKeyedByValueAndSummed() throws Exception {
		// Branch values are computed first and used as keys, so 1+1 gives the key 2.
		IDistribution d = (IDistribution) eval("if DiscDist(\"1,0.5,2,0.5\") > 1 then 1+1 else 7 endif");
		assertEquals(0.5, d.getPdf(2), 1e-9);
		assertEquals(0.5, d.getPdf(7), 1e-9);
		// The elseif draws its own 0.5. So 5 gets 0.5 + 0.5 × 0.5 = 0.75, and 7 gets the remaining
		// 0.25.
		d = (IDistribution) eval("if DiscDist(\"1,0.5,2,0.5\") > 1 then 5 elseif DiscDist(\"1,0.5,2,0.5\") > 1 then 5 else 7 endif");
		assertEquals(0.75, d.getPdf(5), 1e-9);
		assertEquals(0.25, d.getPdf(7), 1e-9);
	}

	@Test
	public void equalsIgnoreCaseWithDistributionsIsLegal() throws Exception {
		Eep eep = new Eep("com.ibm.eep.EepLibraryProvider");
		// The second case compares two independent distributions; only a with A matches, giving
		// 0.5 × 0.5 = 0.25.
		String[][] cases = { { "<distribution> DiscDist(\"a,0.3,b,0.7\") </distribution>, \"A\" ++ \"\"", "0.3" },
				{ "<distribution> DiscDist(\"a,0.5,b,0.5\") </distribution>, <distribution> DiscDist(\"A,0.5,c,0.5\") </distribution>", "0.25" } };
		for (String[] c : cases) {
			ParsedExpression parsed = eep.parseExpression("EqualsIgnoreCase(" + c[0] + ")");
			assertEquals(null, parsed.checkLegality());
			assertEquals(Double.parseDouble(c[1]), ((IDistribution) parsed.getValue()).getPdf(Boolean.TRUE), 1e-9);
		}
	}

	@Test
	public void comparisonWithDistributionGivesProbabilityOfTrue() throws Exception {
		// P(N(0,1) > 1) ≈ 0.1587.
		assertEquals(0.1587, pTrue("N(0.0, 1.0) > 1.0"), 1e-4);
		assertEquals(null, new Eep("com.ibm.eep.EepLibraryProvider").parseExpression("N(0.0, 1.0) > 1.0").checkLegality());
		assertEquals(0.8, pTrue("DiscDist(\"1,0.2,2,0.8\") >= 2.0"), 1e-9);
		// the pairs of a chain multiply: the true last pair leaves P(N < 1)
		assertEquals(0.8413, pTrue("N(0.0, 1.0) < 1.0 < 2.0"), 1e-4);
		// Equality with a continuous distribution gives a plain Boolean false, not a distribution.
		assertEquals(Boolean.FALSE, eval("N(0.0, 1.0) = 1.0"));
	}

	@Test
	public void notIfAndEqualsIgnoreCaseOverDistributions() throws Exception {
		// not turns 0.1587 into 1 - 0.1587.
		assertEquals(0.8413, pTrue("not (N(0.0, 1.0) > 1.0)"), 1e-4);
		IDistribution d = (IDistribution) eval("if N(0.0, 1.0) > 1.0 then \"hi\" else \"lo\" endif");
		assertEquals(0.1587, d.getPdf("hi"), 1e-4);
		assertEquals(0.8413, d.getPdf("lo"), 1e-4);
		d = (IDistribution) eval("if N(0.0, 1.0) > 1.0 then \"a\" elseif true then \"b\" else \"c\" endif");
		// An elseif that is always true leaves nothing to the else branch.
		assertEquals(0.8413, d.getPdf("b"), 1e-4);
		assertEquals(0.0, d.getPdf("c"), 0);
	}

	@Test
	public void invalidParametersAndTwoProbabilisticTerms() throws Exception {
		// expression, then a part of its error message
		String[][] bad = { { "DiscDist(\"a,0.3,b\")", "\"DiscDist\"" },
				{ "0.0 < N(0.0, 1.0) < Uni(0.0, 1.0)", "Too many probabilistic terms" } };
		for (String[] expression : bad) {
			try {
				// Both fail only on evaluation. The first lacks b's probability, and the second
				// puts two distributions in one chain.
				eval(expression[0]);
				fail(expression[0]);
			} catch (EepEvaluationException e) {
				assertTrue(e.getMessage(), e.getMessage().contains(expression[1]));
			}
		}
	}

	@Test
	public void ifTakesTheCertainBranch() throws Exception {
		// A distribution certain to equal "x" gives the plain value "b", not a distribution.
		assertEquals("b", eval("if EqualsIgnoreCase(<distribution> DiscDist(\"x,1.0\") </distribution>, \"x\") then \"b\" elseif true then \"a\" else \"c\" endif"));
	}
}
