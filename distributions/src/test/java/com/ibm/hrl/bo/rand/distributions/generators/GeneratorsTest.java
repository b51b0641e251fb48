/*
 * Draws many samples from each distribution's generator and compares the sample mean and variance
 * with the distribution's own. It then resets the generator and requires its first draws to come
 * again exactly. String outcomes are counted separately, as frequencies against their
 * probabilities.
 */
package com.ibm.hrl.bo.rand.distributions.generators;

import static org.junit.Assert.assertEquals;

import com.ibm.hrl.bo.rand.distributions.INumericDistribution;
import com.ibm.hrl.bo.rand.distributions.continuous.CompoundDistribution;
import com.ibm.hrl.bo.rand.distributions.continuous.ExpDistribution;
import com.ibm.hrl.bo.rand.distributions.continuous.GammaDistribution;
import com.ibm.hrl.bo.rand.distributions.continuous.LogNDistribution;
import com.ibm.hrl.bo.rand.distributions.continuous.NormalDistribution;
import com.ibm.hrl.bo.rand.distributions.continuous.TriangularDistribution;
import com.ibm.hrl.bo.rand.distributions.continuous.UniformDistribution;
import com.ibm.hrl.bo.rand.distributions.discrete.BernoulliDistribution;
import com.ibm.hrl.bo.rand.distributions.discrete.DetDistribution;
import com.ibm.hrl.bo.rand.distributions.discrete.DetNumDistribution;
import com.ibm.hrl.bo.rand.distributions.discrete.DiscreteDistribution;
import com.ibm.hrl.bo.rand.distributions.discrete.DiscreteNumericDistribution;
import com.ibm.hrl.bo.rand.streams.BaseRandomStream;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;

public class GeneratorsTest {

	/**
	 * The standard error of the mean is sd/sqrt(20000), about sd/141.
	 */
	static final int N = 20000;

	/**
	 * Sample mean within five standard errors and sample variance within 10% of the distribution's;
	 * after reset the first draws come again.
	 */
	static void assertSamples(INumericDistribution d) {
		// A fresh stream per distribution keeps the draws of one case apart from the others.
		NumericRandGenerator g = (NumericRandGenerator) d.createGenerator(new BaseRandomStream());
		double[] x = new double[N];
		double sum = 0, ssum = 0;
		for (int i = 0; i < N; i++) {
			x[i] = g.generateNumber();
			sum += x[i];
		}
		double mean = sum / N;
		for (double v : x)
			ssum += (v - mean) * (v - mean);
		String name = d.getClass().getSimpleName();
		// For Normal(10,2) the bound is 5·2/141 ≈ 0.071. The added 1e-9 gives zero-variance cases
		// such as DetNumDistribution(3.) a tolerance above zero.
		assertEquals(name, d.getMean(), mean, 5 * d.getStdVariation() / Math.sqrt(N) + 1e-9);
		// ssum/N is the population variance, allowed 10% of the true one.
		assertEquals(name, d.getVariance(), ssum / N, 0.1 * d.getVariance() + 1e-9);
		g.reset();
		// Delta 0 demands identical values, not merely close ones.
		for (int i = 0; i < 3; i++)
			assertEquals(name, x[i], g.generateNumber(), 0);
	}

	@Test
	public void normalDrawsMatchTheDistributionAndRepeatAfterReset() {
		assertSamples(new NormalDistribution(10f, 2f));
	}

	@Test
	public void everyGeneratorDrawsItsDistribution() throws Exception {
		HashMap<Number, Double> pdf = new HashMap<Number, Double>();
		pdf.put(0., 0.2);
		pdf.put(2., 0.5);
		pdf.put(5., 0.3);
		for (INumericDistribution d : Arrays.<INumericDistribution>asList(
				new UniformDistribution(2f, 6f), new TriangularDistribution(0f, 1f, 4f), new ExpDistribution(2),
				new LogNDistribution(1, 0.2),
				new CompoundDistribution(0.5f, new NormalDistribution(0f, 1f), 0.5f, new NormalDistribution(4f, 1f)),
				new BernoulliDistribution(0.3), new DiscreteNumericDistribution(pdf), new DetNumDistribution(3.),
				new com.ibm.hrl.bo.rand.distributions.discrete.UniformDistribution(Arrays.<Number>asList(1, 2, 3))))
			assertSamples(d);

		HashMap<Object, Double> colours = new HashMap<Object, Double>();
		colours.put("red", 0.7);
		colours.put("blue", 0.3);
		RandGenerator g = new DiscreteDistribution(colours).createGenerator(new BaseRandomStream());
		int red = 0;
		for (int i = 0; i < N; i++)
			if ("red".equals(g.generate()))
				red++;
		// The bound is five binomial standard errors, sqrt(.7·.3/N).
		assertEquals(0.7, red / (double) N, 5 * Math.sqrt(0.21 / N));
	}

	@Test
	public void gammaAndDeterministicGeneratorsDrawAndReset() {
		assertSamples(new GammaDistribution(2, 3));
		// This generator uses the no-stream createGenerator, and reset must still repeat its first
		// draw.
		NumericRandGenerator gamma = new GammaDistribution(2, 3).createGenerator();
		double first = gamma.generateNumber();
		gamma.reset();
		assertEquals(first, gamma.generateNumber(), 0);

		RandGenerator yes = new DetDistribution("Yes").createGenerator();
		// The outcome "Yes" comes back in lower case.
		assertEquals("yes", yes.generate());
		RandGenerator five = new DetNumDistribution(5).createGenerator();
		five.reset();
		// The int 5 comes back as the double 5.0, also after reset.
		assertEquals(5., five.generate());
	}
}
