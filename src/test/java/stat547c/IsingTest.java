/*
 * Checks Ising's command-line main and its Gibbs sweeps. The first test repeats by hand, from the
 * same seed, the sweeps main's options ask for. It then compares the next long from both
 * generators, which match only if both made the same draws in the same order.
 */
package stat547c;

import static org.junit.Assert.*;

import java.util.Random;
import nuts.io.IO;
import nuts.math.Graphs;
import org.junit.Test;
import testutil.StdOut;

public class IsingTest {
  @Test
  public void mainRunsTheSweepsItsOptionsAskFor() throws Exception {
    Ising.IsingMain m = new Ising.IsingMain();
    String[] args = {"-L", "3", "-D", "3", "-nValues", "3", "-nIters", "40", "-rand", "7"};
    // main prints nothing, and its generator stays reachable as m.rand.
    assertEquals("", StdOut.capture(() -> IO.run(args, m)));
    // the same sweeps done by hand leave the generator at the same place
    Ising ising = new Ising(Graphs.boundedGrid(3, 3), Ising.agreementPairPotential(3, 5, 1),
        Ising.uniformNodePotential(27, 3));
    // The grid has 3³ = 27 vertices, matching the node potential of size 27.
    Random r = new Random(7);
    int[] s = ising.randomInitState(r);
    for (int i = 0; i < 40; i++) ising.gibbsScan(r, s);
    assertEquals(r.nextLong(), m.rand.nextLong());
  }

  @Test
  public void strongAgreementOutvotesALoneDissenter() {
    Ising ising = new Ising(Graphs.boundedGrid(2, 3), Ising.agreementPairPotential(2, 1e6, 1),
        Ising.uniformNodePotential(9, 2));
    int[] s = new int[9];
    s[4] = 1; // the centre; every vertex is resampled
    ising.gibbsScan(new Random(1), s);
    // Weight 1e6 for agreeing with neighbours that are all 0 makes 0 overwhelmingly likely for the
    // centre.
    assertArrayEquals(new int[9], s);
  }
}
