// Replacement written for this project: the outside library nuts can't be had.
package nuts.math;

import java.util.Random;

public class Sampling {
  public static double sampleExponential(Random rand, double mean) {
    return -mean * Math.log(1.0 - rand.nextDouble());
  }

  public static double exponentialDensity(double mean, double x) {
    return x < 0 ? 0 : Math.exp(-x / mean) / mean;
  }
}
