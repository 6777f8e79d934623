package slice;

import java.util.List;

import slice.stickrep.DPMSample;
import slice.stickrep.Location;

/**
 * Callbacks of a sampler over a Dirichlet process mixture: told the sample and the auxiliary
 * slice variables once, then each new value as it is drawn.
 */
public interface SampleProcessor<L extends Location<D>, D>
{
  void setSample(DPMSample<L, D> sampleRef);
  /**
   * One slice value per data point, indexed by dataIndex in processAuxiliarySliceSample.
   */
  void setAuxiliarySlice(List<Double> auxRef);
  void processAuxiliarySliceSample(int dataIndex, double newValue);
  void processIndicatorSample(int dataIndex, int newIndicatorValue);
  void processLocationSample(int clusterIndex, L newLocation);
  /**
   * newWLength is the new length of stick clusterIndex.
   */
  void processStickSample(int clusterIndex, double newWLength);
}
