/*
 * Prints the running mean of exp(-x²/2) every 100,000 draws, over 10^7 draws of x from a seeded
 * exponential sampler with parameter 1.
 */
package scratch;

import java.util.Random;

import nuts.math.Sampling;

public class LLN {

    public static void main(String[] args) {
        double num = 0.0;
        double denom = 0;

        Random rand = new Random(1);
        for (int i = 0 ; i < 1e7; i++) {
            denom+=1.0;
            double x = Sampling.sampleExponential(rand, 1);
            num+=Math.exp(-0.5*x*x);
            if (i%100000 == 0) System.out.println(""+num/denom);
        }
    }

}
