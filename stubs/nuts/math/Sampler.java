// Replacement written for this project: the outside library nuts can't be had.
package nuts.math;

public interface Sampler<T> {
  T sample();

  /**
   * The importance weight of the sample last returned.
   */
  double previousSampleWeigth();
}
