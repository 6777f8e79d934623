package slice.ndp;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import slice.stickrep.Location;
import slice.stickrep.Sticks;

/**
 * A location that is itself a mixture: sticks w over sub-locations, stick i owning sub-location
 * i. Its data are tokens of tokenSize observations.
 */
public class NDPLocation<L extends Location<D>, D> implements Location<DistributionToken<D>>
{
  private final Sticks w;
  private final List<L> subLocations;
  private final int tokenSize;

  public NDPLocation(Sticks w, List<L> subLocations, int tokenSize)
  {
    this.w = w;
    this.subLocations = subLocations;
    this.tokenSize = tokenSize;
  }

  public Sticks getW()
  {
    return w;
  }

  public List<L> getSubLocations()
  {
    return subLocations;
  }

  /**
   * Sum over the token's data of log sum_l w_l exp(sub_l.unnormLoglikelihood(y)).
   */
  @Override
  public double unnormLoglikelihood(DistributionToken<D> token)
  {
    double result = 0;
    for( D y: token.getData() )
    {
      double[] terms = new double[subLocations.size()];
      // Subtracting the largest term keeps exp from underflowing: terms -1000 and -1001 give about
      // -999.69 instead of log 0.
      double max = Double.NEGATIVE_INFINITY;
      for( int l=0; l<terms.length; l++ )
      {
        // Weights are the raw stick lengths, not renormalised over the allocated sticks.
        terms[l] = Math.log(w.retreiveW(l)) + subLocations.get(l).unnormLoglikelihood(y);
        max = Math.max(max, terms[l]);
      }
      double sum = 0;
      for( double term: terms )
        sum += Math.exp(term - max);
      result += max + Math.log(sum);
    }
    return result;
  }

  /**
   * Each observation comes from the sub-location whose stick holds a uniform point of the
   * allocated length.
   */
  @Override
  public DistributionToken<D> sample(Random rand)
  {
    List<D> data = new ArrayList<D>();
    // Total length of the sticks so far; with 0.01 left, points fall in [0, 0.99).
    double allocated = 1 - w.remainingStickLength();
    for( int i=0; i<tokenSize; i++ )
      data.add(subLocations.get(w.retreiveIndex(rand.nextDouble() * allocated)).sample(rand));
    return new DistributionToken<D>(data);
  }

  @Override
  public String toString()
  {
    StringBuilder result = new StringBuilder("NDP(");
    for( int l=0; l<subLocations.size(); l++ )
      result.append((l == 0 ? "" : ", ") + w.retreiveW(l) + ": " + subLocations.get(l));
    return result.append(")").toString();
  }
}
