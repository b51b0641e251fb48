/*
 * Checks each distribution family against closed-form values for mean, variance, density, cdf,
 * percentile and mode. It also checks that setters refresh the moments and that discretize spreads
 * all mass into bins. Another test checks that whole-number and double values find the same point
 * in discrete lookups. The helper check ties cdf and percentile together: the percentile of the
 * cdf at x must give x back, so one call tests both directions. Tolerances are tight for closed
 * forms and looser where a percentile comes from a numeric search.
 */
package com.ibm.hrl.bo.rand.distributions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.hrl.bo.rand.distributions.continuous.CompoundDistribution;
import com.ibm.hrl.bo.rand.distributions.continuous.ExpDistribution;
import com.ibm.hrl.bo.rand.distributions.continuous.GammaDistribution;
import com.ibm.hrl.bo.rand.distributions.continuous.LogNDistribution;
import com.ibm.hrl.bo.rand.distributions.continuous.NormalDistribution;
import com.ibm.hrl.bo.rand.distributions.continuous.TriangularDistribution;
import com.ibm.hrl.bo.rand.distributions.continuous.UniformDistribution;
import com.ibm.hrl.bo.rand.distributions.discrete.BernoulliDistribution;
import com.ibm.hrl.bo.rand.distributions.discrete.BinomialDistribution;
import com.ibm.hrl.bo.rand.distributions.discrete.DetNumDistribution;
import com.ibm.hrl.bo.rand.distributions.discrete.DiscreteDistribution;
import com.ibm.hrl.bo.rand.distributions.discrete.DiscreteNumericDistribution;
import com.ibm.hrl.bo.rand.exceptions.ParamsNoMatchDistException;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;

public class DistributionsTest {

	static final double E = 1e-9;

	/** mean, variance, then cdf and percentile at the same point */
	static void check(INumericDistribution d, double mean, double var, double x, double cdf, double pctTol) {
		assertEquals(mean, d.getMean(), E);
		assertEquals(var, d.getVariance(), E);
		// The cdf uses 1e-6 rather than E, so rounded expected decimals such as 0.841344746 still
		// match.
		assertEquals(cdf, d.getCdf(x), 1e-6);
		// The caller picks this tolerance; the gamma case passes 0.1, the others 1e-6 or E.
		assertEquals(x, d.getPercentile(cdf).doubleValue(), pctTol);
	}

	/**
	 * Adds up the probabilities of every point, which must give 1 for any distribution that has
	 * lost no mass.
	 */
	static double mass(DiscreteNumericDistribution d) {
		double sum = 0;
		for (double p : d.getDistributionFunction().values())
			sum += p;
		return sum;
	}

	@Test
	public void normalGivesItsMomentsDensityQuantilesAndBins() {
		NormalDistribution n = new NormalDistribution(10f, 2f);
		// Variance 4 shows that the second argument is the standard deviation; 12 is one sigma
		// above 10, so the cdf is Phi(1).
		check(n, 10, 4, 12, 0.841344746, 1e-6);
		// At the mean the density is 1/(2·sqrt(2π)), about 0.19947.
		assertEquals(0.199471140, n.getPdf(10), 1e-6);
		assertEquals(10f, n.getFrequent());
		// With 100 bins, the mean must hold within 0.01, but the variance is allowed 0.2, because
		// binning shifts the spread.
		DiscreteNumericDistribution bins = n.discretize(100);
		assertEquals(1, mass(bins), 1e-9);
		assertEquals(10, bins.getMean(), 0.01);
		assertEquals(4, bins.getVariance(), 0.2);
	}

	@Test
	public void continuousFamiliesMatchTheTextbook() throws Exception {
		UniformDistribution u = new UniformDistribution(2f, 6f);
		// The cdf at 3 is (3-2)/(6-2) = 0.25, and the percentile at 0.25 must give 3 back.
		check(u, 4, 16 / 12., 3, 0.25, E);
		assertEquals(0.25, u.getPdf(3), E);
		assertEquals(0, u.getPdf(10), E);

		// The arguments are lower, mode and upper, as getFrequent returns 1. The mean is
		// (0+1+4)/3. The variance is (0+1+16-0-0-4)/18 = 13/18. The cdf at the mode is 1²/(4·1) =
		// 1/4, and at 2 it is 1-(4-2)²/(4·3) = 2/3.
		TriangularDistribution t = new TriangularDistribution(0f, 1f, 4f);
		check(t, 5 / 3., 13 / 18., 1, 0.25, 1e-6);
		check(t, 5 / 3., 13 / 18., 2, 2 / 3., 1e-6);
		assertEquals(1 / 3., t.getPdf(2), E);
		assertEquals(1f, t.getFrequent());

		// The argument is a rate: mean 1/2, variance 1/4, median ln2/2, and the density at 0
		// equals the rate.
		ExpDistribution e = new ExpDistribution(2);
		check(e, 0.5, 0.25, Math.log(2) / 2, 0.5, E);
		assertEquals(2, e.getPdf(0), E);
		assertEquals(0, e.getPdf(-1), E);
		assertEquals(0, e.getCdf(-1), E);

		// rate 2, shape 3; its percentile comes from the bisection over an unbounded range
		GammaDistribution g = new GammaDistribution(2, 3);
		// The mean is 3/2 and the variance 3/4; the cdf at 1 is 1-e^-2(1+2+2).
		check(g, 1.5, 0.75, 1, 1 - 5 * Math.exp(-2), 0.1);
		// The density at 1 is 2³·1²·e^-2/Γ(3) = 4e^-2.
		assertEquals(4 * Math.exp(-2), g.getPdf(1), E);

		// For this even mixture, the variance is the mean within-variance 1 plus the spread of the
		// means, (0-2)² and (4-2)² averaged, = 5. The density at 0 averages φ(0) and φ(4).
		CompoundDistribution c = new CompoundDistribution(0.5f, new NormalDistribution(0f, 1f), 0.5f, new NormalDistribution(4f, 1f));
		assertEquals(2, c.getMean(), E);
		assertEquals(5, c.getVariance(), E);
		assertEquals(0.5, c.getCdf(2), E);
		assertEquals(0.5 * (0.398942280 + 0.000133830), c.getPdf(0), 1e-6);
	}

	@Test
	public void settingAParameterRefreshesTheMoments() {
		ExpDistribution e = new ExpDistribution(2);
		// Mean 1/4 shows that mu acts as the rate.
		e.setMu(4);
		assertEquals(0.25, e.getMean(), E);
		assertEquals(1 / 16., e.getVariance(), E);
		NormalDistribution n = new NormalDistribution(0f, 1f);
		n.setSigma(3f);
		assertEquals(9, n.getVariance(), E);
		UniformDistribution u = new UniformDistribution(2f, 6f);
		// The mean becomes (2+10)/2.
		u.setUpper(10f);
		assertEquals(6, u.getMean(), E);
		TriangularDistribution t = new TriangularDistribution(0f, 1f, 4f);
		// The mean becomes (0+2+4)/3.
		t.setMiddle(2f);
		assertEquals(2, t.getMean(), E);
		LogNDistribution l = new LogNDistribution(3, 1);
		// Here mu is the mean itself; the median is mean/sqrt(1+σ²/mean²) = 5/sqrt(1+1/25).
		l.setMu(5f);
		assertEquals(5, l.getMean(), E);
		assertEquals(5 / Math.sqrt(1 + 1 / 25.), l.getPercentile(0.5).doubleValue(), 1e-6);
	}

	@Test(expected = ParamsNoMatchDistException.class)
	public void compoundWeightsMustSumToOne() throws Exception {
		// The weights add to 1.02.
		new CompoundDistribution(0.3f, new ExpDistribution(1), 0.72f, new ExpDistribution(2));
	}

	@Test
	public void discreteFamiliesMatchTheTextbook() {
		HashMap<Number, Double> pdf = new HashMap<Number, Double>();
		pdf.put(0., 0.2);
		pdf.put(2., 0.5);
		pdf.put(5., 0.3);
		DiscreteNumericDistribution d = new DiscreteNumericDistribution(pdf);
		// The mean is 0·.2+2·.5+5·.3 = 2.5 and E[X²] = 9.5. The cdf at 2 is .2+.5 = 0.7.
		check(d, 2.5, 9.5 - 6.25, 2, 0.7, E);
		// Asking just past 0.7 steps to the next point, 5.
		assertEquals(5., d.getPercentile(0.71));
		assertEquals(0.5, d.getPdf((Number) 2), E);
		assertEquals(0, d.getPdf((Number) 3), E);
		assertEquals(2., d.getFrequent());

		// The mean is np = 2, the variance np(1-p) = 1, and the mass at k is C(4,k)/16.
		BinomialDistribution b = new BinomialDistribution(4, 0.5);
		assertEquals(2, b.getMean(), E);
		assertEquals(1, b.getVariance(), E);
		assertEquals(1 / 16., b.getPdf((Number) 0), E);
		assertEquals(4 / 16., b.getPdf((Number) 1), E);
		assertEquals(6 / 16., b.getPdf((Number) 2), E);
		assertEquals(4 / 16., b.getPdf((Number) 3), E);

		// The variance is .3·.7, and the mode is 0 because its mass .7 beats .3.
		BernoulliDistribution be = new BernoulliDistribution(0.3);
		assertEquals(0.3, be.getMean(), E);
		assertEquals(0.21, be.getVariance(), E);
		assertEquals(0.3, be.getPdf((Number) 1), E);
		assertEquals(0., be.getFrequent());

		com.ibm.hrl.bo.rand.distributions.discrete.UniformDistribution du =
				new com.ibm.hrl.bo.rand.distributions.discrete.UniformDistribution(Arrays.<Number>asList(1, 2, 3));
		// The population variance of 1, 2, 3 is 2/3, and the cdf at 2 counts two of three points.
		check(du, 2, 2 / 3., 2, 2 / 3., E);
		assertEquals(1 / 3., du.getPdf((Number) 2), E);

		DetNumDistribution det = new DetNumDistribution(3.);
		check(det, 3, 0, 3, 1, E);
		// All mass sits at 3, so just below it the cdf is 0.
		assertEquals(0, det.getCdf(2.9), E);

		HashMap<Object, Double> colours = new HashMap<Object, Double>();
		colours.put("Red", 0.7);
		colours.put("blue", 0.3);
		DiscreteDistribution dd = new DiscreteDistribution(colours);
		// An upper-case key finds the entry stored as "Red", and the mode comes back in lower
		// case.
		assertEquals(0.7, dd.getPdf("RED"), E);
		assertEquals("red", dd.getFrequent());
	}

	@Test
	public void logNormalReadsMuAndSigmaAsItsMeanAndStandardDeviation() {
		LogNDistribution d = new LogNDistribution(3, 1);
		// These are the parameters of the underlying normal, matched so that the mean is 3 and the
		// standard deviation 1.
		double nSigma2 = Math.log(1 + 1 / 9.), nMu = Math.log(3) - nSigma2 / 2;
		assertEquals(0.564463784, d.getCdf(3), 1e-9); // Phi(nSigma / 2)
		// The median is exp of the normal mu, and the mode is exp(mu-σ²).
		assertEquals(Math.exp(nMu), d.getPercentile(0.5).doubleValue(), 1e-9);
		assertEquals(Math.exp(nMu - nSigma2), (Double) d.getFrequent(), 1e-9);
		double mass = 0, mean = 0;
		// A midpoint sum with step 0.001 over (0, 60) must integrate the density to 1 and
		// x·density to the mean 3.
		for (double x = 0.0005; x < 60; x += 0.001) {
			mass += d.getPdf(x) * 0.001;
			mean += x * d.getPdf(x) * 0.001;
		}
		assertEquals(1, mass, 1e-6);
		assertEquals(3, mean, 1e-4);
		assertEquals(1, mass(d.discretize(100)), 1e-9);
	}

	@Test
	public void gammaHasItsModeNoMassBelowZeroAndPercentilesAtAnyScale() {
		GammaDistribution g = new GammaDistribution(1, 2);
		assertEquals(0, g.getPdf(-1), E);
		assertEquals(0, g.getCdf(-1), E);
		// With rate 2 and shape 3 the mode is (3-1)/2 = 1.
		assertEquals(1., new GammaDistribution(2, 3).getFrequent());
		// Rate 100 puts the median near 0.017, checking the percentile search at a small scale.
		assertEquals(0.01678346990, new GammaDistribution(100, 2).getPercentile(0.5).doubleValue(), 1e-11);
	}

	@Test
	public void compoundHasPercentilesAModeAndBins() throws Exception {
		CompoundDistribution c = new CompoundDistribution(0.5f, new NormalDistribution(0f, 1f), 0.5f, new NormalDistribution(4f, 1f));
		// The mixture is symmetric about 2, so its median is 2.
		assertEquals(2, c.getPercentile(0.5).doubleValue(), 1e-9);
		assertEquals(0.1, c.getCdf(c.getPercentile(0.1)), 1e-9);
		double mode = (Double) c.getFrequent();
		// Either peak may be returned, as both modes have the same height.
		assertTrue(Math.abs(mode) < 0.01 || Math.abs(mode - 4) < 0.01);
		// With means only one sigma apart the mixture has one peak, midway at 0.5.
		assertEquals(0.5, (Double) new CompoundDistribution(0.5f, new NormalDistribution(0f, 1f), 0.5f, new NormalDistribution(1f, 1f)).getFrequent(), 1e-3);
		assertEquals(2, c.discretize(100).getMean(), 1e-9);
	}

	@Test
	public void wholeNumberAndDoubleValuesMeet() {
		// C(10,3)·0.3³·0.7⁷ ≈ 0.2668; the Number overload and the Object overload must both accept
		// 3.0.
		assertEquals(0.266827932, new BinomialDistribution(10, 0.3).getPdf(3.0), 1e-9);
		assertEquals(0.266827932, new BinomialDistribution(10, 0.3).getPdf((Object) 3.0), 1e-9);
		assertEquals(1, new DetNumDistribution(5).getPdf(5.0), E);
		assertEquals(1, new DetNumDistribution(5.).getPdf(5), E);
		assertEquals(1 / 3., new com.ibm.hrl.bo.rand.distributions.discrete.UniformDistribution(Arrays.<Number>asList(1, 2, 3)).getPdf(2.0), E);
	}

	@Test
	public void largeBinomialsDoNotOverflow() {
		// C(300,150), about 9e88, is far beyond a long, yet every value is checked exactly.
		BinomialDistribution b = new BinomialDistribution(300, 0.5);
		assertEquals(0.0460275144, b.getPdf(150), 1e-9);
		assertEquals(0.5230137572, b.getCdf(150), 1e-9);
		// With sd sqrt(75) ≈ 8.66, 150-1.28·8.66 rounds to 139 and 150+1.96·8.66 to 167.
		assertEquals(139, b.getPercentile(0.1));
		assertEquals(150, b.getPercentile(0.5));
		assertEquals(167, b.getPercentile(0.975));
		assertEquals(150, b.getFrequent());
	}

	@Test
	public void discretizeKeepsABoundedRangeFromItsLowEnd() {
		// Two bins of width 1 have their points at the centres -0.5 and 0.5, each holding half.
		DiscreteNumericDistribution bins = new UniformDistribution(-1f, 1f).discretize(2);
		assertEquals(2, bins.getSupport().size());
		assertEquals(0.5, bins.getPdf((Number) (-0.5)), E);
		assertEquals(0.5, bins.getPdf((Number) 0.5), E);
	}
}
