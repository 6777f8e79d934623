/*
 * Estimates the standard normal tail P(Z >= 3) in three ways: exactly from the CDF, by importance
 * sampling with a unit exponential shifted by x, and by counting plain normal draws that reach x.
 */
package stat547c;

import JSci.maths.statistics.NormalDistribution;

import fig.prob.Gaussian;

import java.util.Random;

import nuts.math.Sampling;

public class ImpSampling {
	public static void main(String[] args) {
		NormalDistribution n = new NormalDistribution();
		double x = 3;
		System.out.println(n.cumulative(-x));
		
		double sum = 0;
		double N = 10000.0;
		double sum2 = 0;
		Random rand = new Random(1);
		for(int i =0;i<N;i++) {
			double exprv = Sampling.sampleExponential(rand, 1.0);
			double exprvdensity = Sampling.exponentialDensity(1.0, exprv);
			double transf = exprv + x;
			
			double normdens = n.probability(transf);
			
			// Shifting by x has Jacobian 1, so normal density at y+x over exponential density at y
			// is an unbiased weight for the tail.
			sum+=(1*normdens/exprvdensity);
			
			double normsample = Gaussian.sample(rand, 0.0, 1.0);
			
			if(normsample>=x)
				sum2++;
		}
		System.out.println(sum/N);
		System.out.println(sum2/N);
	}
}
