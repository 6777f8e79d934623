/*
 * Prints the whole current sample to standard output on every interval-th sampler callback,
 * counting all four kinds of update alike.
 */
package slice.processor;

import fig.basic.CharEncUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import slice.SampleProcessor;
import slice.stickrep.DPMSample;
import slice.stickrep.Location;

public class PrintSampleProcessor<L extends Location<D>, D> implements SampleProcessor<L, D>
{
  private DPMSample<L, D> sample;
  private int interval;
  private int nSamples = 0;
  private List<Double> auxRef = null;

  public PrintSampleProcessor(int interval)
  {
    this.interval = interval;
  }

  /**
   * The check runs before the increment, so the first callback prints; with interval 3, callbacks
   * 1, 4 and 7 print. interval must be positive, because zero makes the modulo throw.
   */
  private void newSample()
  {
    if( nSamples%interval == 0 ) try
    {
      printCurrentSample(CharEncUtils.getWriter(System.out));
    }
    catch (IOException e)
    {
      // The IOException is rethrown unchecked because none of the callbacks that reach this method
      // declare checked exceptions.
      throw new RuntimeException(e);
    }
    nSamples += 1;
  }

  public void printCurrentSample(PrintWriter out)
  {
    // Uses the sample's no-argument toString, so no auxiliary values appear.
    out.append(sample.toString());
    out.flush(); 
  }

  @Override
  public void processAuxiliarySliceSample(int dataIndex, double newValue)
  {
    newSample();
  }

  @Override
  public void processIndicatorSample(int dataIndex, int newIndicatorValue)
  {
    newSample();
  }

  @Override
  public void processLocationSample(int clusterIndex, L newLocation)
  {
    newSample();
  }

  @Override
  public void processStickSample(int clusterIndex, double newWLength)
  {
    newSample();
  }

  @Override
  public void setAuxiliarySlice(List<Double> auxRef)
  {
    this.auxRef = auxRef;
  }

  @Override
  public void setSample(DPMSample<L, D> sampleRef)
  {
    this.sample = sampleRef;
  }
}
