/*
 * Estimates variances by Monte Carlo as E[f²] − E[f]². It uses 10^7 draws of a two-component
 * sample, where each component comes from an exponential sampler with parameters 1.5 and 1.4
 * respectively. test is the first component. left is the ratio of the two densities, both taken at
 * the first component. right takes the numerator density at the first component and the
 * denominator density at the second.
 */
package scratch;

import java.util.Random;

import nuts.math.Fct;
import nuts.math.MCIntegrator;
import nuts.math.Sampler;
import nuts.math.Sampling;

public class MCTest {

    public static void main(String[] args) {
        MCIntegrator<double[]> integrator = new MCIntegrator<double[]>(sampler);
        integrator.setIterations(10000000);
        System.out.println("Var test = "+variance(test, integrator));
        System.out.println("Var of left = "+variance(left, integrator));
        System.out.println("Var of right = "+variance(right, integrator));
    }

    public static Fct<double[],Double> test = new Fct<double[], Double>(){

        @Override public Double evalAt(double[] x) {
            return x[0];
        }
    };

    /**
     * Runs two separate integrations, one for f and one for its square via Sqr, then subtracts the
     * squared mean.
     */
    public static <T> double variance(Fct<T,Double> f, MCIntegrator<T> integrator) {
        double expectation = integrator.integrate(f);
        Sqr<T> sqr = new Sqr<T>(f);
        double expectationOfSqr = integrator.integrate(sqr);
        return expectationOfSqr - expectation * expectation;
    }

    /**
     * Wraps a function so that evalAt returns the square of its value. The constructor is private,
     * so only MCTest can create one.
     */
    public static class Sqr<T> implements Fct<T,Double> {
        private Sqr(Fct<T,Double> input) { this.input = input; }
        public final Fct<T,Double> input;
        public Double evalAt(T x) {
            double before = input.evalAt(x);
            return before * before;
        }
    }


    public static Fct<double[],Double> left = new Fct<double[],Double>() {
        public Double evalAt(double[] x) {
            double num = Sampling.exponentialDensity(means[0],x[0]);
            double denom = Sampling.exponentialDensity(means[1],x[0]);
            return num/denom;
        }
    };

    public static Fct<double[],Double> right = new Fct<double[],Double>() {
        public Double evalAt(double[] x) {
            double num = Sampling.exponentialDensity(means[0],x[0]);
            double denom = Sampling.exponentialDensity(means[1],x[1]);
            return num/denom;
        }
    };


    /**
     * Declared after left, right and sampler, but it is only read when their methods run, which
     * happens after class initialisation has set it.
     */
    public static final double[] means = new double[]{1.5,1.4};

    public static Sampler<double[]> sampler = new Sampler<double[]>() {

        // A single seeded Random shared by every sample call across all integrations.
        public final Random rand = new Random(1);

        public double[] sample() {
            double[] result = new double[means.length];
            for (int i = 0; i<means.length; i++)
                result[i] = Sampling.sampleExponential(rand, means[i]);
            return result;
        }
        // Every sample has weight 1, so the estimates are plain averages.
        public double previousSampleWeigth() { return 1.0; }
    };
}
