/*
 * Stores only the v_i and derives each length as w_i = v_i times the product of (1 - v_j) for j <
 * i, caching the unallocated remainder. add and updateV keep that cache in step.
 */
package slice.stickrep;

import java.util.ArrayList;
import java.util.List;

public class LinkedSticks implements Sticks
{
  /**
   * List of v_i's: stick[i] is the fraction
   * of the remaining stick that has not yet been distributed
   *  after sticks [0,..,i-1] have been allocated
   */
  private List<Double> vs = new ArrayList<Double>();
  private double remainingStickLength = 1;
  
  @Override
  public int add(double v)
  {
    vs.add(v);
    int newIndex = vs.size() - 1;
    // Three adds of 0.5 give lengths 0.5, 0.25 and 0.125, leaving a remainder of 0.125.
    remainingStickLength -= retreiveW(newIndex);
    assert remainingStickLength>0;
    return newIndex;
  }

  @Override
  public double retreiveV(int index)
  {
    return vs.get(index);
  }  
  
  @Override
  public double retreiveW(int index)
  {
    double result = vs.get(index);
    for( int i=0; i<index; i++ )
      result *= (1-vs.get(i));
    return result;
  }  

  @Override
  public void updateV(int index, double v)
  {
    double oldStickRemaining = remainingStickLength();
    double oldLengthsAfterIndex = 1-sumSticks(index);
    vs.set(index, v);
    double newLengthsAfterIndex = 1-sumSticks(index);
    // Scales the remainder by the ratio of the length lying beyond index after and before the
    // change. From v values 0.5, 0.5, 0.5, setting v_1 to 0.75 turns 0.25 into 0.125, so the
    // remainder 0.125 becomes 0.0625.
    remainingStickLength = oldStickRemaining*newLengthsAfterIndex/oldLengthsAfterIndex;
    assert remainingStickLength>0;
  }
  
  private double sumSticks(int index)
  {
    double sum = 0;
    for( int i=0; i<=index; i++ )
      sum += (1-sum)*retreiveV(i);
    return sum;
  }
  
  @Override
  public List<Integer> largeSticks(double lowerBound)
  {
    List<Integer> largeSticks = new ArrayList<Integer>();
    double currentRemainingStickLength = 1;
    for( int i=0; i<vs.size(); i++ )
    {
      double currentW = vs.get(i)*currentRemainingStickLength;
      if( currentW > lowerBound ) largeSticks.add(i);
      currentRemainingStickLength *= (1-vs.get(i));
    }
    return largeSticks;
  }

  @Override
  public double remainingStickLength()
  {
    assert remainingStickLength>0;
    return remainingStickLength;
  }

  @Override
  public int nSticks()
  {
    return vs.size();
  }
  
  @Override
  public int retreiveIndex(double length)
  {
    assert length >= 0 && length <= 1;
    int index = -1;
    double current = 0;
    // Returns the first stick whose cumulative end exceeds length: 0.6 with v values 0.5, 0.5
    // gives 1. Callers must first make the remainder smaller than 1 - length, or the walk runs
    // past the last stick.
    while( current <= length )
    {
      index += 1;
      current += (1-current)*vs.get(index);
    }
    assert index >= 0;
    return index;
  }
}
