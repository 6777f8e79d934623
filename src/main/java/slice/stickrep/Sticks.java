package slice.stickrep;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;

/**
 * Interface for a class that represents a sequence of sticks
 * where each stick is parametrised by a v_i defining what
 * proportion of the remaining stick will be allocated to it
 * 
 * Provides the methods to retrieve and update the $w_i$ or
 * $v_i$ values. The $w_i$s represent the actual stick length
 *
 * width_i = (1-\sum width_j, j<i)*v_i 
 *
 */
public interface Sticks
{
  /**
   * w_i = v_i * prod_{j<i}(1-v_j); sticks are indexed in insertion order.
   */
  int nSticks();
  int add(double v);
  double retreiveV(int index);
  double retreiveW(int index);
  /**
   * Returns the first stick whose cumulative length exceeds length, a value in [0,1].
   */
  int retreiveIndex(double length);
  void updateV(int index, double v);
  
  /**
   * The remaining amount of stick
   */
  double remainingStickLength();
  
  /**
   * @return <tt>indices</tt> of those sticks bigger than given size
   */
  List<Integer> largeSticks(double lowerBound);
  
  /**
   * Fixture giving each implementation three sticks of v=0.5, i.e. lengths 0.5, 0.25 and 0.125.
   */
  class SticksTest
  {
    private List<Sticks> implementations = new ArrayList<Sticks>();
    private int nSticks = 3;
    
    @Before
    public void loadImplementations()
    {
      implementations.add(new LinkedSticks());
      for( Sticks sticks: implementations )
        for( int i=0; i<nSticks; i++ )
          sticks.add(0.5);
    }
  }
}
