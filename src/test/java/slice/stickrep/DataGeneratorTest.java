/*
 * Checks DataGenerator.generateSample by recording every uniform draw and zeroing every Gaussian
 * draw, so each point equals its location's mean. When a location is sampled, the last uniform is
 * moved into vs as that stick's v draw, so us ends up holding only the per-point draws in order.
 * The test then ties sticks, indicators and data back to those draws.
 */
package slice.stickrep;

import static org.junit.Assert.*;

import java.util.*;
import org.junit.Test;
import slice.likelihood.NormalLocation;

public class DataGeneratorTest {
  @Test
  public void generateSample() {
    List<Double> us = new ArrayList<>(), vs = new ArrayList<>();
    Random rand = new Random(3) { // a point is its location's mean
      public double nextDouble() { double d = super.nextDouble(); us.add(d); return d; }
      public double nextGaussian() { return 0; }
    };
    DPMSample<NormalLocation, List<Double>> s = new DataGenerator<>(
        new LocationDistribution<NormalLocation, List<Double>>() {
      public NormalLocation sample(Random r) { // after its v's draw
        // Removing the last uniform keeps point i's draw at us.get(i).
        vs.add(us.remove(us.size() - 1));
        return new NormalLocation(List.of((double) r.nextInt()), 1);
      }
      public LocationDistribution<NormalLocation, List<Double>> posterior(List<List<Double>> d) {
        throw new UnsupportedOperationException();
      }
      public NormalLocation samplePosterior(Random r, List<List<Double>> d) {
        throw new UnsupportedOperationException();
      }
    }, 2).generateSample(20, rand);
    Sticks st = s.getSticks();
    int k = st.nSticks();
    assertEquals(k, s.getLocationParams().size());
    // Each stick's v must be 1-sqrt(1-u) of its recorded uniform; u=.75 gives v=.5.
    for (int j = 0; j < k; j++) assertEquals(1 - Math.sqrt(1 - vs.get(j)), st.retreiveV(j), 1e-12);
    assertEquals(20, s.getData().size());
    for (int i = 0; i < 20; i++) {
      int c = s.getIndicators().get(i);
      // Point i's indicator is the stick that its uniform falls in.
      assertEquals(st.retreiveIndex(us.get(i)), c);
      assertEquals(s.getLocationParams().get(c).getMean(), s.getData().get(i));
      // Sticks were added until the leftover length fell below 1-u for every point, so every u
      // lands inside a stick.
      assertTrue(st.remainingStickLength() < 1 - us.get(i));
    }
    // Dividing out the last stick's 1-v gives the leftover before that stick was added, which must
    // be at least 1-max(u) or that stick would not have been needed.
    assertTrue(st.remainingStickLength() / (1 - st.retreiveV(k - 1)) >= 1 - Collections.max(us));
  }
}
