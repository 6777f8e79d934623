/*
 * Draws 1000 samples from a TruncatedBeta whose interval is only 1e-9 wide and checks that each
 * stays inside it, bounds included.
 */
package slice.util;

import static org.junit.Assert.*;

import java.util.Random;
import org.junit.Test;

public class TruncatedBetaTest {
  @Test
  public void staysWithinNarrowBounds() {
    double lo = .9, hi = .9 + 1e-9;
    TruncatedBeta b = new TruncatedBeta(10, lo, hi);
    Random r = new Random(1);
    for (int i = 0; i < 1000; i++) {
      double v = b.sample(r);
      assertTrue(v + "", v >= lo && v <= hi);
    }
  }
}
