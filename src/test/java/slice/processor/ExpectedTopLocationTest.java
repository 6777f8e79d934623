/*
 * Tests ExpectedTopLocation's statistic f and its running average over samples after burn-in. Both
 * read the static settings numberOfClusters, numberOfSubclusters and burnin. Each test instance
 * saves them, and restore puts them back after every test so a change never reaches other tests.
 */
package slice.processor;

import static org.junit.Assert.*;
import static slice.processor.ExpectedTopLocation.*;

import java.util.List;
import org.junit.After;
import org.junit.Test;
import slice.likelihood.NormalLocation;
import slice.ndp.*;
import slice.stickrep.*;

public class ExpectedTopLocationTest {
  final int[] saved = {numberOfClusters, numberOfSubclusters, burnin};

  @After
  public void restore() {
    numberOfClusters = saved[0];
    numberOfSubclusters = saved[1];
    burnin = saved[2];
  }

  static Sticks w() { // lengths .01, .495, .2475
    Sticks s = new LinkedSticks();
    for (double v : new double[] {.01, .5, .5}) s.add(v);
    return s;
  }

  static NDPLocation<NormalLocation, List<Double>> nd(double... m) {
    // The first sub-location is fixed at mean 9, the second takes the two-dimensional mean m[0],
    // m[1], and the third m[2].
    return new NDPLocation<>(w(), List.of(new NormalLocation(List.of(9.0), 1),
        new NormalLocation(List.of(m[0], m[1]), 1), new NormalLocation(List.of(m[2]), 1)), 1);
  }

  @Test
  public void fOfTopSticksAndAverageAfterBurnin() {
    numberOfClusters = numberOfSubclusters = burnin = 2;
    DPMSample<NDPLocation<NormalLocation, List<Double>>, DistributionToken<List<Double>>> s
        = new DPMSample<>();
    s.setSticks(w());
    s.setLocationParams(List.of(nd(7, 7, 7), nd(1, 2, 3), nd(0, 1, 0)));
    // Stick 0 (.01) is shortest, so the top two are indices 1 and 2 at both levels. Squared mean
    // entries give 1+4+9 from nd(1,2,3) and 0+1+0 from nd(0,1,0), 15 in all; the 7s and the 9
    // never count.
    assertEquals(1 + 4 + 9 + 1, f(s), 1e-9);
    ExpectedTopLocation p = new ExpectedTopLocation();
    p.setSample(s);
    for (int i = 0; i < 2; i++) p.processStickSample(0, .1);
    p.processAuxiliarySliceSample(0, .1);
    p.processIndicatorSample(0, 0);
    p.processLocationSample(0, null);
    // The two stick samples only use up the burn-in, and the other callbacks add no samples, so
    // the average is still -1.
    assertEquals(-1, p.average(), 0);
    for (int i = 0; i < 2; i++) p.processStickSample(0, .1);
    assertEquals(15, p.average(), 1e-9);
  }
}
