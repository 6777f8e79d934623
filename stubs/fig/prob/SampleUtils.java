// Replacement written for this project: the outside library fig can't be had.
package fig.prob;

import java.util.Random;

public class SampleUtils {
  /**
   * Draws an index with probability proportional to its entry.
   */
  public static int sampleMultinomial(Random rand, double[] probs) {
    double sum = 0;
    for (double p : probs) sum += p;
    double u = rand.nextDouble() * sum;
    for (int i = 0; i < probs.length; i++) {
      u -= probs[i];
      if (u < 0) return i;
    }
    return probs.length - 1;
  }
}
