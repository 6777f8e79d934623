/*
 * Generates a two-dimensional normal mixture by stick breaking from a fixed seed and passes one of
 * its sticks to a print processor. It then generates a nested mixture, whose locations are
 * themselves normal mixtures, and feeds its first stick repeatedly to an expected-top-location
 * processor before printing that processor's average. Both generations draw from one Random, so
 * the nested sample depends on how many numbers the first generation consumed. NDPPrior asks
 * NormalPrior for every sub-location, so the two priors work in series.
 */
package slice;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import slice.likelihood.NormalLocation;
import slice.ndp.DistributionToken;
import slice.ndp.NDPLocation;
import slice.processor.ExpectedTopLocation;
import slice.processor.PrintSampleProcessor;
import slice.stickrep.DPMSample;
import slice.stickrep.DataGenerator;
import slice.stickrep.LocationDistribution;

/**
 * Example of a caller: data from a Dirichlet process mixture of normals, printed, then the
 * expected top locations of a nested mixture.
 */
public class SliceExample
{
  public static void main(String[] args)
  {
    // Seed 1 makes the printed output the same on every run; adding, removing or reordering any
    // draw below changes every later value.
    Random rand = new Random(1);
    NormalPrior normalPrior = new NormalPrior();
    DPMSample<NormalLocation, List<Double>> sample =
      new DataGenerator<NormalLocation, List<Double>>(normalPrior, 1.0).generateSample(5, rand);
    PrintSampleProcessor<NormalLocation, List<Double>> printer = new PrintSampleProcessor<NormalLocation, List<Double>>(1);
    printer.setSample(sample);
    // Stick 0's current length is reported as if it had just been sampled for cluster 0.
    printer.processStickSample(0, sample.getSticks().retreiveW(0));

    NDPPrior ndpPrior = new NDPPrior(normalPrior);
    DPMSample<NDPLocation<NormalLocation, List<Double>>, DistributionToken<List<Double>>> nested =
      new DataGenerator<NDPLocation<NormalLocation, List<Double>>, DistributionToken<List<Double>>>(ndpPrior, 1.0)
      .generateSample(5, rand);
    // ExpectedTopLocation reads the three heaviest sticks
    nested.ensureEnoughSticks(0.01, ndpPrior, rand);
    // This is a static field, so the setting is shared by every ExpectedTopLocation in the
    // process; it is set before the processor is created and fed.
    ExpectedTopLocation.burnin = 10;
    ExpectedTopLocation processor = new ExpectedTopLocation();
    processor.setSample(nested);
    // Every call reports the same unchanged stick 0, so the average is taken over twenty
    // processings of one state.
    for( int i=0; i<20; i++ )
      processor.processStickSample(0, nested.getSticks().retreiveW(0));
    System.out.println("Expected top location statistic: " + processor.average());
  }

  /**
   * Normal locations of variance 1 whose two-dimensional mean is drawn from N(0, 10 I).
   */
  static class NormalPrior implements LocationDistribution<NormalLocation, List<Double>>
  {
    /**
     * Each coordinate is sqrt(10) times a standard normal, which gives variance 10; a Gaussian
     * draw of 0.5, for example, gives a mean coordinate of about 1.58.
     */
    public NormalLocation sample(Random rand)
    {
      List<Double> mean = new ArrayList<Double>();
      for( int d=0; d<2; d++ )
        mean.add(Math.sqrt(10) * rand.nextGaussian());
      return new NormalLocation(mean, 1.0);
    }
    /**
     * Both posterior methods throw, so this prior can serve data generation but not a sampler that
     * updates locations from data.
     */
    public LocationDistribution<NormalLocation, List<Double>> posterior(List<List<Double>> data)
    {
      throw new UnsupportedOperationException("this example only samples from the prior");
    }
    public NormalLocation samplePosterior(Random rand, List<List<Double>> data)
    {
      throw new UnsupportedOperationException("this example only samples from the prior");
    }
  }

  /**
   * Mixtures of normal locations, with sticks until 0.01 of the length is left, emitting tokens
   * of 4 points.
   */
  static class NDPPrior implements LocationDistribution<NDPLocation<NormalLocation, List<Double>>, DistributionToken<List<Double>>>
  {
    private final NormalPrior normalPrior;
    NDPPrior(NormalPrior normalPrior)
    {
      this.normalPrior = normalPrior;
    }
    public NDPLocation<NormalLocation, List<Double>> sample(Random rand)
    {
      DPMSample<NormalLocation, List<Double>> mixture = new DPMSample<NormalLocation, List<Double>>();
      mixture.ensureEnoughSticks(0.01, normalPrior, rand);
      // Sticks and locations come from the same DPMSample, which keeps stick i paired with
      // location i as NDPLocation expects.
      return new NDPLocation<NormalLocation, List<Double>>(mixture.getSticks(), mixture.getLocationParams(), 4);
    }
    public LocationDistribution<NDPLocation<NormalLocation, List<Double>>, DistributionToken<List<Double>>> posterior(List<DistributionToken<List<Double>>> data)
    {
      throw new UnsupportedOperationException("this example only samples from the prior");
    }
    public NDPLocation<NormalLocation, List<Double>> samplePosterior(Random rand, List<DistributionToken<List<Double>>> data)
    {
      throw new UnsupportedOperationException("this example only samples from the prior");
    }
  }
}
