/*
 * Runs several small simulation programs and checks their printed output against known values. The
 * tolerances leave room for Monte Carlo noise. lines splits the captured standard output on
 * newlines so each printed line can be parsed.
 */
package scratch;

import static org.junit.Assert.*;

import nuts.math.MCIntegrator;
import org.junit.Test;
import testutil.StdOut;

public class SimulationsTest {
  static String[] lines(StdOut.Body b) throws Exception {
    return StdOut.capture(b).split("\n");
  }

  @Test
  public void gamblingReachesFiveBeforeZeroThreeTimesInFive() throws Exception {
    // 0.6 is three in five, allowed within 0.03.
    assertEquals(0.6, Double.parseDouble(lines(() -> Gambling.main(null))[0]), 0.03);
  }

  @Test
  public void interestRunsUntilTheLoanIsPaid() throws Exception {
    String[] l = lines(() -> Interest.main(null));
    // One line per month: the first is yr=1/12 and the 189th is yr=189/12=15.75, when the
    // principal reaches 0.
    assertEquals(189, l.length);
    assertEquals("yr=0.08333333333333333 principal=597500.0 totalInterestInc=1500.0", l[0]);
    assertTrue(l[188], l[188].startsWith("yr=15.75 principal=0.0 totalInterestInc=152946.32"));
  }

  @Test
  public void llnRunningMeanConverges() throws Exception {
    String[] l = lines(() -> LLN.main(null));
    // The program prints 100 running means, and only the last is checked.
    assertEquals(100, l.length);
    // E exp(-X^2/2), X ~ Exp(1): sqrt(2 pi) e^(1/2) P(Z > 1)
    assertEquals(0.65568, Double.parseDouble(l[99]), 0.001);
  }

  @Test
  public void martBothStrategiesAreFair() throws Exception {
    String[] l = lines(() -> Mart.main(null));
    assertEquals(2, l.length);
    // Both strategies should come out at 50/51, about 0.9804.
    assertEquals(50 / 51.0, Double.parseDouble(l[0]), 0.001);
    assertEquals(50 / 51.0, Double.parseDouble(l[1]), 0.001);
  }

  @Test
  public void mcTestVariances() {
    MCIntegrator<double[]> in = new MCIntegrator<double[]>(MCTest.sampler);
    in.setIterations(100000);
    // An exponential with mean 1.5 has variance 1.5² = 2.25.
    assertEquals(2.25, MCTest.variance(MCTest.test, in), 0.1); // Exp with mean 1.5
    // p1/p2 at one point under p1: (b^2/a^3)/(3/a-2/b) - ((b/a^2)/(2/a-1/b))^2
    assertEquals(0.00601, MCTest.variance(MCTest.left, in), 0.0005);
  }

  @Test
  public void matrixTests2PrintsMatrixAndSquare() throws Exception {
    String out = StdOut.capture(() -> MatrixTests2.main(null)).trim();
    // A blank line separates the matrix from its square.
    assertEquals(2, out.split("\n\n").length);
    String[] t = out.split("\\s+");
    assertEquals(50, t.length);
    for (int k = 0; k < 50; k++) {
      int i = k / 5 % 5, j = k % 5;
      // The first 25 tokens are a matrix with i+1 just above the diagonal, and the next 25 its
      // square with (i+1)(i+2) two above; k=27 gives i=0, j=2, so 2.
      double e = k < 25 ? (j == i + 1 ? i + 1 : 0) : (j == i + 2 ? (i + 1) * (i + 2) : 0);
      assertEquals(e, Double.parseDouble(t[k]), 0);
    }
  }
}
