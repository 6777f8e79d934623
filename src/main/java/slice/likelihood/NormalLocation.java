/*
 * Scores an observation under a normal location up to an additive constant, and draws a point from
 * it.
 */
package slice.likelihood;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import slice.stickrep.Location;

/**
 * A normal with the given mean and the same variance on every coordinate.
 */
public class NormalLocation implements Location<List<Double>>
{
  private final List<Double> mean;
  private final double variance;

  public NormalLocation(List<Double> mean, double variance)
  {
    this.mean = mean;
    this.variance = variance;
  }

  public List<Double> getMean()
  {
    return mean;
  }

  @Override
  public double unnormLoglikelihood(List<Double> y)
  {
    // The normalizing constant is dropped; for example, mean [0,0], variance 1 and y [1,2] give
    // -(1+4)/2 = -2.5.
    double sum = 0;
    // The loop runs over the mean's size, so y needs at least that many coordinates.
    for( int d=0; d<mean.size(); d++ )
      sum += (y.get(d) - mean.get(d)) * (y.get(d) - mean.get(d));
    return -sum / (2 * variance);
  }

  @Override
  public List<Double> sample(Random rand)
  {
    List<Double> result = new ArrayList<Double>();
    // The square root of the variance scales a standard normal to that variance.
    for( double m: mean )
      result.add(m + Math.sqrt(variance) * rand.nextGaussian());
    return result;
  }

  @Override
  public String toString()
  {
    return "N(" + mean + ", " + variance + ")";
  }
}
