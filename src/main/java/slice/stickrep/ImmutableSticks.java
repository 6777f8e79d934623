/*
 * Read-only view over another Sticks: reads pass straight through, while add and updateV throw
 * UnsupportedOperationException. It keeps a reference, not a copy, so changes made through the
 * wrapped object still show.
 */
package slice.stickrep;

import java.util.Collections;
import java.util.List;

/**
 * Non-mutable wrapper around a {@link Sticks}.
 * 
 *
 */
public class ImmutableSticks implements Sticks
{
  private Sticks sticks;
  
  public ImmutableSticks(Sticks sticks)
  {
    this.sticks = sticks;
  }
  
  @Override
  public int add(double v)
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public List<Integer> largeSticks(double lowerBound)
  {
    // The returned index list is wrapped as well, so callers cannot alter it.
    return Collections.unmodifiableList(sticks.largeSticks(lowerBound));
  }

  @Override
  public int nSticks()
  {
    return sticks.nSticks();
  }

  @Override
  public double remainingStickLength()
  {
    return sticks.remainingStickLength();
  }

  @Override
  public double retreiveV(int index)
  {
    return sticks.retreiveV(index);
  }

  @Override
  public double retreiveW(int index)
  {
    return sticks.retreiveW(index);
  }

  @Override
  public void updateV(int index, double v)
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public int retreiveIndex(double length)
  {
    return sticks.retreiveIndex(length);
  }
}
