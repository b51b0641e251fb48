/*
 * Checks Convolution's four operations. Discrete operands pair every point, summing the
 * probabilities of equal results, and known families keep a closed form. Other continuous operands
 * are discretized first, so only their moments are checked, within tolerances. disc builds a
 * discrete distribution from alternating point and probability arguments, and assertPoints
 * requires the support to be exactly those points.
 */
package com.ibm.hrl.bo.rand.distributions.arithmetic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.hrl.bo.rand.distributions.INumericDistribution;
import com.ibm.hrl.bo.rand.distributions.continuous.ExpDistribution;
import com.ibm.hrl.bo.rand.distributions.continuous.GammaDistribution;
import com.ibm.hrl.bo.rand.distributions.continuous.NormalDistribution;
import com.ibm.hrl.bo.rand.distributions.continuous.TriangularDistribution;
import com.ibm.hrl.bo.rand.distributions.continuous.UniformDistribution;
import com.ibm.hrl.bo.rand.distributions.discrete.DetNumDistribution;
import com.ibm.hrl.bo.rand.distributions.discrete.DiscreteNumericDistribution;

import java.util.HashMap;

import org.junit.Test;

public class ConvolutionTest {

	static final double E = 1e-9;

	/**
	 * Takes point, probability pairs, so disc(1,.5,2,.5) gives {1:.5, 2:.5}; an odd count would
	 * read past the end.
	 */
	static DiscreteNumericDistribution disc(double... pointsAndProbs) {
		HashMap<Number, Double> pdf = new HashMap<Number, Double>();
		for (int i = 0; i < pointsAndProbs.length; i += 2)
			pdf.put(pointsAndProbs[i], pointsAndProbs[i + 1]);
		return new DiscreteNumericDistribution(pdf);
	}

	/** the exact points and probabilities, none else */
	static void assertPoints(INumericDistribution d, double... pointsAndProbs) {
		DiscreteNumericDistribution r = (DiscreteNumericDistribution) d;
		// The size check rules out extra points that the loop alone would miss.
		assertEquals(pointsAndProbs.length / 2, r.getSupport().size());
		for (int i = 0; i < pointsAndProbs.length; i += 2)
			assertEquals(pointsAndProbs[i + 1], r.getPdf((Number) pointsAndProbs[i]), E);
	}

	static void assertMoments(INumericDistribution d, double mean, double var, double meanTol, double varRelTol) {
		assertEquals(mean, d.getMean(), meanTol);
		// The variance tolerance is relative, var·varRelTol, while the mean tolerance is absolute.
		assertEquals(var, d.getVariance(), var * varRelTol);
	}

	@Test
	public void addingTwoDiscreteDistributionsGivesEveryPairedSum() {
		// 3 arises from both (1,2) and (2,1), so its two .25 shares merge into .5.
		assertPoints(Convolution.add(disc(1, .5, 2, .5), disc(1, .5, 2, .5)), 2, .25, 3, .5, 4, .25);
	}

	@Test
	public void subtractMultiplyAndDividePairEveryPoint() {
		DiscreteNumericDistribution a = disc(2, .5, 4, .5), b = disc(1, .5, 2, .5);
		// The differences 1, 0, 3, 2 are all distinct; the products 2, 4, 4, 8 merge at 4, and the
		// quotients 2, 1, 4, 2 merge at 2.
		assertPoints(Convolution.subtract(a, b), 0, .25, 1, .25, 2, .25, 3, .25);
		assertPoints(Convolution.multiply(a, b), 2, .25, 4, .5, 8, .25);
		assertPoints(Convolution.divide(a, b), 1, .25, 2, .5, 4, .25);
	}

	@Test
	public void closedFormsKeepTheFamily() {
		DetNumDistribution two = new DetNumDistribution(2.), minusTwo = new DetNumDistribution(-2.);
		assertEquals(5, Convolution.add(new DetNumDistribution(3.), two).getMean(), E);
		// The variances add as 2²+3² = 13 for both sum and difference, while the means add or
		// subtract.
		assertMoments(Convolution.add(new NormalDistribution(1f, 2f), new NormalDistribution(2f, 3f)), 3, 13, E, 1e-6);
		assertMoments(Convolution.subtract(new NormalDistribution(1f, 2f), new NormalDistribution(2f, 3f)), -1, 13, E, 1e-6);

		// Adding the constant 2 shifts [1,3] to [3,5]; 5 minus the uniform flips it to [5-3, 5-1].
		INumericDistribution shifted = Convolution.add(two, new UniformDistribution(1f, 3f));
		assertEquals(3f, shifted.getRangeLow().floatValue(), E);
		assertEquals(5f, shifted.getRangeHigh().floatValue(), E);
		INumericDistribution flipped = Convolution.subtract(new DetNumDistribution(5.), new UniformDistribution(1f, 3f));
		assertEquals(2f, flipped.getRangeLow().floatValue(), E);
		assertEquals(4f, flipped.getRangeHigh().floatValue(), E);

		// a negative constant keeps a proper density: positive, cdf rising
		INumericDistribution neg = Convolution.multiply(minusTwo, new NormalDistribution(0f, 1f));
		// Scaling N(0,1) by -2 gives variance 4, and its cdf at 2 is Phi(1).
		assertMoments(neg, 0, 4, E, 1e-6);
		assertEquals(0.841344746, neg.getCdf(2), 1e-6);
		assertTrue(neg.getPdf(0) > 0);
		// The constant may come first or second, and dividing by -2 puts Phi(1) at 0.5.
		assertEquals(0.841344746, Convolution.multiply(new NormalDistribution(0f, 1f), minusTwo).getCdf(2), 1e-6);
		assertEquals(0.841344746, Convolution.divide(new NormalDistribution(0f, 1f), minusTwo).getCdf(0.5), 1e-6);
		// Times -1, [1,3] becomes [-3,-1], with cdf 0.5 at its midpoint and density 1/2.
		INumericDistribution negU = Convolution.multiply(new UniformDistribution(1f, 3f), new DetNumDistribution(-1.));
		assertEquals(-3f, negU.getRangeLow().floatValue(), E);
		assertEquals(0.5, negU.getCdf(-2), E);
		assertEquals(0.5, negU.getPdf(-2), E);
		assertEquals(-3f, Convolution.multiply(new DetNumDistribution(-1.), new UniformDistribution(1f, 3f)).getRangeLow().floatValue(), E);

		// Two rate-2 exponentials sum to shape 2, rate 2: mean 2/2 and variance 2/4.
		INumericDistribution gamma = Convolution.add(new ExpDistribution(2), new ExpDistribution(2));
		assertTrue(gamma instanceof GammaDistribution);
		assertMoments(gamma, 1, 0.5, E, 1e-6);
	}

	@Test
	public void continuousOperandsAreDiscretizedWithTheirMoments() {
		INumericDistribution sum = Convolution.add(new UniformDistribution(0f, 1f), new UniformDistribution(0f, 1f));
		// Each uniform has variance 1/12, so the sum has 1/6, allowed 1%.
		assertMoments(sum, 1, 1 / 6., 1e-6, 0.01);
		// With 100 bins the lowest centre is 0.005, so the lowest sum is 0.01.
		assertEquals(0.01, sum.getRangeLow().doubleValue(), 1e-6);
		// The means and variances add: 0+5/3 and 1+13/18.
		assertMoments(Convolution.add(new NormalDistribution(0f, 1f), new TriangularDistribution(0f, 1f, 4f)), 5 / 3., 1 + 13 / 18., 0.01, 0.05);
		// the difference of two equal exponentials is centred on 0 with variance 2/mu^2
		assertMoments(Convolution.subtract(new ExpDistribution(2), new ExpDistribution(2)), 0, 0.5, 0.01, 0.1);
	}

	@Test
	public void sumsOfEqualBinsMergeSoTheModeIsThePeak() {
		// Bins of width 0.01 centre at 0.005, 0.015 and so on, each holding 0.01.
		assertEquals(0.01, new UniformDistribution(0f, 1f).discretize(100).getPdf((Number) 0.505), 1e-9);
		DiscreteNumericDistribution sum = (DiscreteNumericDistribution) Convolution.add(new UniformDistribution(0f, 1f), new UniformDistribution(0f, 1f));
		// Sums of two centres run from 0.01 to 1.99 in steps of 0.01, giving 199 points. The most
		// pairs meet at 1.0, so it is the mode.
		assertEquals(199, sum.getSupport().size());
		assertEquals(1., sum.getFrequent());
		assertEquals(0., Convolution.add(new UniformDistribution(-1f, 1f), new UniformDistribution(-1f, 1f)).getFrequent());
	}
}
