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

  public double sample(Random rand)
  {
    double fLower = cdf(lower), fUpper = cdf(upper);
    double u = fLower + rand.nextDouble() * (fUpper - fLower);
    return 1 - Math.pow(1 - u, 1 / alpha);
  }

  private double cdf(double v)
  {
    return 1 - Math.pow(1 - v, alpha);
  }
}
