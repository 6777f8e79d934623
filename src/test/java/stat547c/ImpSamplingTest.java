package stat547c;

import static org.junit.Assert.*;

import org.junit.Test;
import testutil.StdOut;

public class ImpSamplingTest {
  @Test
  public void printsExactTailThenBothEstimates() throws Exception {
    String[] l = StdOut.capture(() -> ImpSampling.main(null)).split("\n");
    // Three lines: the exact tail, then the importance-sampling estimate, then the plain Monte
    // Carlo estimate.
    assertEquals(3, l.length);
    double tail = 0.0013498980316301; // P(Z >= 3)
    assertEquals(tail, Double.parseDouble(l[0]), 1e-12);
    // This tolerance is 50 times tighter than the plain estimate's.
    assertEquals(tail, Double.parseDouble(l[1]), 2e-5); // importance sampling
    assertEquals(tail, Double.parseDouble(l[2]), 1e-3); // about 13 hits in 10000 draws
  }

  @Test
  public void impSampling2EstimatesTheMean() throws Exception {
    // K3(2)/K2(2), the mean of the density proportional to y exp(-y-1/y)
    assertEquals(2.55117, Double.parseDouble(StdOut.capture(() -> ImpSampling2.main(null))), 0.01);
  }
}
