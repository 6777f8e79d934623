/*
 * Estimates, over a sampler run, the average squared norm of the means in the heaviest part of a
 * nested mixture. Each stick update counts as one step, and each step after the first burnin steps
 * adds f of the current sample to a running sum. The other callbacks are ignored. setSample must
 * run before the first stick update, because f reads the stored sample.
 */
package slice.processor;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import nuts.util.Counter;

import slice.SampleProcessor;
import slice.likelihood.NormalLocation;
import slice.ndp.DistributionToken;
import slice.ndp.NDPLocation;
import slice.stickrep.DPMSample;
import slice.stickrep.Sticks;

public class ExpectedTopLocation
implements SampleProcessor<NDPLocation<NormalLocation, List<Double>>, DistributionToken<List<Double>>>
{
  public static int numberOfClusters = 3;
  public static int numberOfSubclusters = 3;
  public static int burnin = 100;
  
  /**
   * N counts every stick update, burn-in included, while bigSum holds only the later terms: with
   * burnin 100 and 150 updates, bigSum holds 50 terms and average returns bigSum/50.
   */
  private double N = 0, bigSum = 0;
  
  private DPMSample<NDPLocation<NormalLocation, List<Double>>, DistributionToken<List<Double>>> sample;
  
  public double average()
  {
    // Returns -1 until at least one step past burn-in has been summed, so it never divides by zero
    // or by a negative count.
    if( N-burnin <= 0 ) return -1;
    return bigSum/(N-burnin);
  }
  
  @Override
  public void processAuxiliarySliceSample(int dataIndex, double newValue)
  {
    // not interested
  }
  
  @Override
  public void processIndicatorSample(int dataIndex, int newIndicatorValue)
  {
    // not interested
  }

  @Override
  public void processLocationSample(int clusterIndex,
      NDPLocation<NormalLocation, List<Double>> newLocation)
  {
    // not interested
  }

  @Override
  public void processStickSample(int clusterIndex, double newWLength)
  {
    N += 1;
    if( N > burnin ) bigSum += f(sample);
  }

  @Override
  public void setAuxiliarySlice(List<Double> auxRef) {
   // not interested
  }

  @Override
  public void setSample(DPMSample<NDPLocation<NormalLocation, List<Double>>, DistributionToken<List<Double>>> sampleRef)
  {
    this.sample = sampleRef;
  }
  
  /**
   * Picks numberOfClusters sticks, then picks numberOfSubclusters of each chosen location's own
   * weights, and sums the squares of every mean coordinate of the chosen sub-locations.
   */
  public static double f(DPMSample<NDPLocation<NormalLocation, List<Double>>, DistributionToken<List<Double>>> sample)
  {
    double sum = 0;
    for( int clusterIndex: topKClusters(sample.getSticks(), numberOfClusters) )
    {
      NDPLocation<NormalLocation, List<Double>> currentLoc = sample.getLocationParams().get(clusterIndex);
      for( int subClusterIndex: topKClusters(currentLoc.getW(), numberOfSubclusters) )
      {
        NormalLocation currentSubLoc = currentLoc.getSubLocations().get(subClusterIndex);
        for( double currentCoord: currentSubLoc.getMean() )
          sum += currentCoord * currentCoord;
      }
    }
    return sum;
  }
  
  public static Counter<Integer> asCounter(Sticks sticks)
  {
    Counter<Integer> result = new Counter<Integer>();
    for( int i=0; i<sticks.nSticks(); i++ )
      result.setCount(i, sticks.retreiveW(i));
    return result;
  }
  
  public static Set<Integer> topKClusters(Sticks sticks, int k)
  {
    Set<Integer> result = new HashSet<Integer>();
    Counter<Integer> sticksCounter = asCounter(sticks);
    // Needs at least k sticks; the counter is keyed by stick index with weight w, and the first k
    // keys from its priority-queue iterator are taken.
    assert sticksCounter.size() >= k;
    Iterator<Integer> iter = sticksCounter.asPriorityQueue();
    for( int i=0; i<k; i++ ) result.add(iter.next());
    return result;
  }
}
