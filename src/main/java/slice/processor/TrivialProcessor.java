/*
 * Implements every sample-processor callback as a no-op and keeps no state, so a sampler given
 * this processor runs with none of its updates recorded or printed.
 */
package slice.processor;

import java.util.List;

import slice.SampleProcessor;
import slice.stickrep.DPMSample;
import slice.stickrep.Location;

public class TrivialProcessor<L extends Location<D>, D> implements SampleProcessor<L, D>
{
  @Override
  public void processAuxiliarySliceSample(int dataIndex, double newValue)
  {
  }

  @Override
  public void processIndicatorSample(int dataIndex, int newIndicatorValue)
  {
  }

  @Override
  public void processLocationSample(int clusterIndex, L newLocation)
  {
  }

  @Override
  public void processStickSample(int clusterIndex, double newWLength)
  {
  }

  @Override
  public void setAuxiliarySlice(List<Double> auxRef)
  {
  }

  @Override
  public void setSample(DPMSample<L, D> sampleRef)
  {
  }
}
