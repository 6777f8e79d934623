// Replacement written for this project: the outside library nuts can't be had.
package nuts.math;

/**
 * Monte Carlo estimate of an expectation: the weighted mean of f over the sampler's draws.
 */
public class MCIntegrator<T> {
  private final Sampler<T> sampler;
  private int iterations = 1000;

  public MCIntegrator(Sampler<T> sampler) {
    this.sampler = sampler;
  }

  public void setIterations(int iterations) {
    this.iterations = iterations;
  }

  public double integrate(Fct<T, Double> f) {
    double sum = 0, norm = 0;
    for (int i = 0; i < iterations; i++) {
      T x = sampler.sample();
      double w = sampler.previousSampleWeigth();
      sum += w * f.evalAt(x);
      norm += w;
    }
    return sum / norm;
  }
}
