package slice.stickrep;

import java.util.List;
import java.util.Random;

/**
 * Defines the interface for a distribution over some sort of
 * location parameter: in a typical Dirichlet process mixture
 * model this normally being the base distribution G_0.
 *
 *<L> the specific type of location parameter
 *<D> the type of data that is observed (e.g. a number).
 *
 */
public interface LocationDistribution<L extends Location<D>, D>
{
  /**
   * Returns the distribution conditioned on the given observations.
   */
  LocationDistribution<L, D> posterior(List<D> data);
  /**
   * Draws one location from the posterior given data.
   */
  L samplePosterior(Random rand, List<D> data);
  
  /**
   * Random number from this distribution
   */
  L sample(Random rand);
}
