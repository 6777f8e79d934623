/*
 * Tests that the main method prints the command line it builds and a LOD array, and tests the
 * parser of detailed parametric LOD output.
 */
package pedi.baseline;

import static org.junit.Assert.*;

import java.io.File;
import org.junit.Test;
import testutil.StdOut;

public class MerlinTest {
  static void delete(File f) {
    File[] kids = f.listFiles();
    if (kids != null) for (File k : kids) delete(k);
    f.delete();
  }

  @Test
  public void mainPrintsLods() throws Exception {
    File rates = new File("/Users/researcher/experiments/pedi/state/execs/625.exec/rates-merlin");
    File made = null;
    // Walks up to the highest ancestor that does not exist yet, so the finally block deletes only
    // what this test created.
    for (File f = rates; !f.exists(); f = f.getParentFile()) made = f;
    rates.getParentFile().mkdirs();
    // An empty rates file is created at the path that the printed command must name.
    rates.createNewFile();
    try {
      String out = StdOut.capture(() -> Merlin.main(new String[0]));
      assertTrue(out.contains("Command: run_merlin_parametric.pl 4 "
          + new File("src/main/java/pedi/baseline/sim.out.ped").getAbsolutePath() + " " + rates));
      assertTrue(out.endsWith("\n[0.0, 0.0, 0.0, 0.0]\n"));
    } finally {
      if (made != null) delete(made);
    }
  }

  @Test
  public void parsesLodsAfterSeparator() {
    String head = "Parametric\n" + "=".repeat(30) + "\nPOSITION MODEL LOD\n";
    String rows = "1 d 1.5 0\n2 d -INFINITY\n3 d\n4 d 2.0\n";
    // Only rows after the line of equals signs are read, and -INFINITY parses as negative
    // infinity; the expected array ends at the short row "3 d", so "4 d 2.0" is not included.
    assertArrayEquals(new double[] {1.5, Double.NEGATIVE_INFINITY},
        Merlin.parseDetailedParametricMerlinLODs(head + rows), 0);
    // Without the separator line no row is read.
    assertEquals(0, Merlin.parseDetailedParametricMerlinLODs("1 d 1.5\n2 d 2.5\n").length);
  }
}
