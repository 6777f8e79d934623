package slice.util;

import java.util.Random;

/**
 * Beta(1, alpha) restricted to [lower, upper], drawn by inverting its CDF F(v) = 1-(1-v)^alpha.
 */
public class TruncatedBeta
{
  private final double alpha, lower, upper;

  public TruncatedBeta(double alpha, double lower, double upper)
  {
    this.alpha = alpha;
    this.lower = lower;
    this.upper = upper;
  }

  /**
   * Inverts the survival function (1-v)^alpha, which keeps its precision near v=1; the result is
   * held within the bounds against rounding.
   */
  public double sample(Random rand)
  {
    // Survival values at the bounds; alpha 1, bounds 0.2 and 0.6 give 0.8 and 0.4.
    double sLower = Math.pow(1 - lower, alpha), sUpper = Math.pow(1 - upper, alpha);
    // Uniform between the two survival values: draw 0.5 gives 0.6, hence v = 0.4.
    double s = sLower - rand.nextDouble() * (sLower - sUpper);
    // The clamp only corrects rounding outside the bounds.
    return Math.min(upper, Math.max(lower, 1 - Math.pow(s, 1 / alpha)));
  }
}
