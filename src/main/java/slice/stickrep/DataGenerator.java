package slice.stickrep;

import java.util.Random;

/**
 * Generates data in a plain version of the Dirichlet process mixture model.
 * 
 *This includes:
 *
 *<ul>
 *<li> sticks
 *<li> location parameters associated with the sticks
 *<li> observed data points
 *<li> cluster indicators linking data points with their location parameters
 *</ul>
 *
 */
public class DataGenerator<L extends Location<D>, D>
{
  private LocationDistribution<L, D> prior;
  private double alpha0;
  
  public DataGenerator(LocationDistribution<L, D> prior, double alpha0)
  {
    this.alpha0 = alpha0;
    this.prior = prior;
  }
  
  /**
   * Draws each point by picking a stick with a uniform draw, creating sticks lazily until the
   * uniform falls inside allocated length.
   */
  public DPMSample<L, D> generateSample(int numberOfDataPoints, Random rand)
  {
    DPMSample<L, D> sample = new DPMSample<L, D>();
    sample.setAlpha0(alpha0);
    for( int i=0; i<numberOfDataPoints; i++ )
    {
      double mixSample = rand.nextDouble();
      // Sticks are added until the unallocated remainder is below 1-mixSample, so the cumulative
      // length passes mixSample and retreiveIndex finds a stick.
      sample.ensureEnoughSticks(1-mixSample, prior, rand);
      int clusterIndex = sample.getSticks().retreiveIndex(mixSample);
      sample.getIndicators().add(clusterIndex);
      sample.getData().add(sample.getLocationParams().get(clusterIndex).sample(rand));
    }
    return sample;
  }
}
