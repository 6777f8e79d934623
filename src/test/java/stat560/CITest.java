/*
 * Runs CI.main and checks that the printed coverage is within .015 of .95; the value starts after
 * the 11 characters of "Coverage = ".
 */
package stat560;

import static org.junit.Assert.*;

import org.junit.Test;
import testutil.StdOut;

public class CITest {
  @Test
  public void coverageIsThatOfTheNinetyFivePercentInterval() throws Exception {
    String out = StdOut.capture(() -> CI.main(null));
    assertTrue(out, out.startsWith("Coverage = "));
    assertEquals(0.95, Double.parseDouble(out.substring(11)), 0.015);
  }
}
