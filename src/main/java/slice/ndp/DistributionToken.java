package slice.ndp;

import java.util.List;

/**
 * One group of observations drawn from one distribution.
 */
public class DistributionToken<D>
{
  private final List<D> data;

  /**
   * The list is stored, not copied, so later changes to it show through.
   */
  public DistributionToken(List<D> data)
  {
    this.data = data;
  }

  public List<D> getData()
  {
    return data;
  }

  @Override
  public String toString()
  {
    return data.toString();
  }
}
