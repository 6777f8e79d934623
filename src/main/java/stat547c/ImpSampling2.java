/*
 * Self-normalized importance sampling with an Exp(1) proposal estimates the mean of a density
 * proportional to y·exp(-y-1/y).
 */
package stat547c;

import java.util.Random;

import nuts.math.Sampling;

public class ImpSampling2 {
	public static void main(String[] args) {
		double num = 0, denom=0;
		Random rand = new Random(1);
		for(int i =0;i<10000;i++) {
			double y = Sampling.sampleExponential(rand, 1.0);
			double fy = Sampling.exponentialDensity(1.0,y);
			double fx = y*Math.exp(-y-1/y);
			double ratio = fx/fy;
			num+=(y*ratio);
			denom+=ratio;
		}
		System.out.println(num/denom);
	}
}
