package slice.stickrep;

import java.util.Random;

/**
 * A location parameter for some data generation mechanism...
 *
 * <D> is the type of the data e.g. a number or an array of
 * numbers
 */
public interface Location<D>
{
  /**
   * Only differences within one location's likelihood are meaningful.
   */
  double unnormLoglikelihood(D data);
  D sample(Random rand);
}
