/*
 * Checks by simulation how often a delta-method 95% interval for the coefficient of variation
 * sqrt(m2-m1^2)/m1 covers the true value. For exponential data that value is 1. Each of nRep
 * repetitions draws nData samples, so the printed coverage should be near 0.95.
 */
package stat560;

import JSci.maths.statistics.NormalDistribution;

import Jama.Matrix;

import java.util.Random;

import nuts.math.Sampling;

public class CI {
	public static void main(String[] args) {
		Random rand = new Random(1);
		final double rate = 1;
		double nData = 10000.0;
		final double analytic = 1;
		double nRep = 1000.0;
		
		double nCorrect = 0;
		for (int rep = 0; rep < nRep; rep++) {
			double m1 = 0;
			double m2 = 0;
			double m3 = 0;
			double m4 = 0;
			for (int dataIdx = 0; dataIdx < nData; dataIdx++) {
				// With rate 1 the argument is 1, whichever parameterization the sampler uses.
				double x = Sampling.sampleExponential(rand, 1.0 / rate);
				m1 += x;
				m2 += x * x;
				m3 += x * x * x;
				m4 += x * x * x * x;
			}
			m1 /= nData;
			m2 /= nData;
			m3 /= nData;
			m4 /= nData;
			Matrix g = new Matrix(g(m1, m2), 1); // row vector
			Matrix s = new Matrix(covar(m1, m2, m3, m4));
			// Computes g·S·gᵀ, the delta-method asymptotic variance of sqrt(n) times the estimate.
			double var = g.times(s).times(g.transpose()).get(0, 0);
			double mean = Math.sqrt(m2 - m1 * m1) / m1;
			double[] ci = ci(.95, nData, var, mean);
			if (ci[0] <= analytic && ci[1] >= analytic) {
				nCorrect++;
			}
		}
		System.out.println("Coverage = " + nCorrect / nRep);
	}
	/**
	 * With alpha=.95 the quantiles are about -1.96 and +1.96, giving mean ± 1.96*sqrt(var/n).
	 */
	public static double[] ci(double alpha, double n, double var, double mean) {
		double z_alpha = new NormalDistribution().inverse((1 - alpha) / 2);
		double z_one_minus_alpha = new NormalDistribution().inverse((1 + alpha) / 2);
		// Since the (1-alpha)/2 quantile is negative, subtracting the upper quantile gives the
		// lower bound first.
		return new double[] { mean - Math.sqrt(var) * z_one_minus_alpha / Math.sqrt(n), mean - Math.sqrt(var) * z_alpha / Math.sqrt(n) };
	}

	/**
	 * Returns the gradient of sqrt(m2-m1^2)/m1 with respect to m1 and m2.
	 */
	public static double[] g(double m1, double m2) {
		return new double[] { -m2 / (m1 * m1 * Math.sqrt(m2 - m1 * m1)), 1 / (2 * m1 * Math.sqrt(m2 - m1 * m1)) };
	}

	/**
	 * Returns the sample covariance of (X, X²): Var X = m2-m1², Cov(X, X²) = m3-m1·m2 and Var X² =
	 * m4-m2².
	 */
	public static double[][] covar(double m1, double m2, double m3, double m4) {
		return new double[][] { { m2 - m1 * m1, m3 - m1 * m2 }, { m3 - m1 * m2, m4 - m2 * m2 } };
	}
}
