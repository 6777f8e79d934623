/*
 * Checks NDPLocation's unnormalised log-likelihood for a token of points, and its sampling. loc
 * builds two normal sub-locations centred at 0 and 10 with the given variance and sample size.
 */
package slice.ndp;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Random;
import org.junit.Test;
import slice.likelihood.NormalLocation;
import slice.stickrep.*;

public class NDPLocationTest {
  static NDPLocation<NormalLocation, List<Double>> loc(double var, int size) {
    Sticks w = new LinkedSticks(); // lengths .5, .25
    w.add(.5);
    w.add(.5);
    return new NDPLocation<>(w, List.of(new NormalLocation(List.of(0.0), var),
        new NormalLocation(List.of(10.0), var)), size);
  }

  @Test
  public void likelihoodOfToken() {
    // y=60: terms -1800, -1250 underflow in exp()
    DistributionToken<List<Double>> t = new DistributionToken<>(List.of(List.of(5.0), List.of(60.0)));
    // y=5 is 5 from both means, so each term is weight·exp(-12.5) and they sum to log(.75)-12.5.
    // For y=60 the larger term alone is kept, because exp(-550) beside it is negligible.
    assertEquals(Math.log(.75) - 12.5 + Math.log(.25) - 1250, loc(1, 2).unnormLoglikelihood(t), 1e-9);
  }

  @Test
  public void sampleDrawsEachPointFromASubLocation() {
    // With variance 0 every point equals its sub-location's mean exactly, so it can be matched
    // with equals.
    List<List<Double>> d = loc(0, 300).sample(new Random(5)).getData();
    assertEquals(300, d.size());
    // Odds of .5 to .25 put about two thirds, 200 of 300, at 0.
    int zeros = 0;
    for (List<Double> y : d) {
      if (y.equals(List.of(0.0))) zeros++;
      else assertEquals(List.of(10.0), y);
    }
    assertTrue(zeros > 170 && zeros < 230); // odds .5 : .25
  }
}
