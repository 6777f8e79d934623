// Replacement written for this project: the outside library fig can't be had.
package fig.prob;

import java.util.Random;

public class Gaussian {
  public static double sample(Random rand, double mean, double variance) {
    return mean + Math.sqrt(variance) * rand.nextGaussian();
  }
}
