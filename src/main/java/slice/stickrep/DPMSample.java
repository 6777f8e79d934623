/*
 * Holds one state of a stick-breaking mixture: the concentration alpha0, the sticks, one location
 * per stick at the same index, and a stick index in indicators for each data point. Growing the
 * sticks adds a location each time, so the two sizes stay equal, and toString lays the state out
 * stick by stick. Getters return the live lists, which callers fill in place.
 */
package slice.stickrep;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import nuts.util.EasyFormat;

import slice.util.TruncatedBeta;

/**
 * Class that stores a sample of all values in a Dirichlet process mixture model.
 *
 */
public class DPMSample<L extends Location<D>, D>
{
  /*
   * data members
   */
  
  private double alpha0 = 1.0; 
  
  private Sticks sticks = new LinkedSticks();
  
  private List<L> locationParams = new ArrayList<L>();
  
  private List<Integer> indicators = new ArrayList<Integer>();
  
  private List<D> data = new ArrayList<D>();
  
  /*
   * methods
   */
  
  public void ensureEnoughSticks(double u, LocationDistribution<L, D> prior, Random rand)
  {
    while( this.getSticks().remainingStickLength() >= u ) sampleNewStick(prior, rand);
  }
  
  /**
   * Each call appends one v and one prior draw, keeping locationParams aligned with sticks.
   * ensureEnoughSticks repeats it until the remainder drops below u: with u 0.3 and two draws of
   * 0.5, it stops at remainder 0.25, so u must be positive for the loop to end.
   */
  private void sampleNewStick(LocationDistribution<L, D> prior, Random rand)
  {
    TruncatedBeta beta = new TruncatedBeta(this.getAlpha0(), 0, 1);
    double v = beta.sample(rand);
    this.getSticks().add(v);
    this.getLocationParams().add(prior.sample(rand));
  }
  
  @Override
  public String toString()
  {
    return toString(null);
  }
  
  public String toString(List<Double> aux)
  {
    // aux, when given, holds one value per stick, indexed like locationParams.
    assert aux==null || aux.size() == locationParams.size();
    StringBuilder builder = new StringBuilder();
    for( int clusterIndex=0; clusterIndex<locationParams.size(); clusterIndex++ )
    {
      builder.append(
          "Stick " + clusterIndex + ", " +
          "length: " + EasyFormat.fmt(sticks.retreiveW(clusterIndex)) + " " +
          "(v = " + EasyFormat.fmt(sticks.retreiveV(clusterIndex)) + "), "+
          "loc. dist.: " + this.locationParams.get(clusterIndex).toString());
      if( aux != null ) builder.append(", aux: " + EasyFormat.fmt(aux.get(clusterIndex)));
      builder.append("\n");
      // Scans all the data for each stick and lists the points whose indicator equals that stick's
      // index.
      for( int dataIndex=0; dataIndex<data.size(); dataIndex++ )
        if( indicators.get(dataIndex) == clusterIndex )
        {
          double ll = this.locationParams.get(clusterIndex).unnormLoglikelihood(data.get(dataIndex));
          builder.append("\tPoint " + dataIndex + ", " + "value: " + data.get(dataIndex).toString() +
              ", log p(y|loc) propto " + ll + "\n");
        }
    }
    return builder.toString();
  }
  
  /*
   * setters and getters
   */
  
  public void setAlpha0(double alpha0) {
    this.alpha0 = alpha0;
  }

  /**
   * Each setter stores the given reference itself, so later changes made by the caller show
   * through here.
   */
  public void setData(List<D> data) {
    this.data = data;
  }

  public void setIndicators(List<Integer> indicators) {
    this.indicators = indicators;
  }

  public void setLocationParams(List<L> locationParams) {
    this.locationParams = locationParams;
  }

  public void setSticks(Sticks sticks) {
    this.sticks = sticks;
  }

  public double getAlpha0() {
    return alpha0;
  }

  public List<D> getData() {
    return data;
  }

  public List<Integer> getIndicators() {
    return indicators;
  }

  public List<L> getLocationParams() {
    return locationParams;
  }

  public Sticks getSticks() {
    return sticks;
  }
}
