package com.ibm.hrl.bo.rand.streams;

import org.apache.commons.math3.random.MersenneTwister;
import org.apache.commons.math3.random.RandomGenerator;

/**
 * random stream over a Mersenne Twister; each stream has its own seed, and resetStream starts it
 * over from that seed
 *
 */
public class BaseRandomStream implements RandomStream {

	private static long seedUniquifier = System.nanoTime();

	private final long seed;
	private final RandomGenerator random;

	public BaseRandomStream() {
		seed = nextSeed();
		random = new MersenneTwister(seed);
	}

	private static synchronized long nextSeed() {
		return ++seedUniquifier ^ System.nanoTime();
	}

	public double nextDouble(double lo, double hi) {
		return lo + (hi - lo) * random.nextDouble();
	}

	public int nextInt(int lo, int hi) {
		return lo + random.nextInt(hi - lo);
	}

	public double nextNormal(double mu, double sigma) {
		return mu + sigma * random.nextGaussian();
	}

	public void resetStream() {
		random.setSeed(seed);
	}
}
