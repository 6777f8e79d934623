/*
 * Tests the file-based exchange of seeds and weights in WeightCommunication. inExec runs each body
 * inside IO.run, creates the communication folder and hands it over, wrapping checked exceptions
 * as RuntimeException.
 */
package smc;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import nuts.io.IO;
import org.junit.Test;
import smc.WeightCommunication.WeightTimeoutException;

public class WeightCommunicationTest {
  interface Body {
    void run(File comm) throws Exception;
  }

  // The class is first touched inside IO.run, once the execution folder exists.
  static void inExec(Body body) {
    IO.run(new String[0], () -> {
      try {
        WeightCommunication.createCommFolder();
        // commDirPath is read only after createCommFolder has run.
        body.run(new File(WeightCommunication.commDirPath));
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    });
  }

  @Test
  public void exchangesSeedsAndWeights() {
    inExec(comm -> {
      assertTrue(comm.isDirectory());
      WeightCommunication.writeSeeds(new int[] {7, -3});
      assertEquals("7\n-3\n", Files.readString(new File(comm, "seeds.file").toPath()));
      int[] seeds = new int[3];
      WeightCommunication.readSeeds(seeds);
      // Only two seeds were written, so the third slot keeps its 0.
      assertArrayEquals(new int[] {7, -3, 0}, seeds);
      // writeWeights returns the weights' sum, .2+.3=.5.
      assertEquals(0.5, WeightCommunication.writeWeights(new double[] {0.2, 0.3}, 1, 4), 1e-12);
      double[] w = new double[6];
      assertEquals(0.5, WeightCommunication.readWeights(1, 0, 4, 4, w), 1e-12);
      // The read places the weights from index 4 on and again returns their sum, .5.
      assertArrayEquals(new double[] {0, 0, 0, 0, 0.2, 0.3}, w, 0);
    });
  }

  @Test
  public void timesOutWithoutDoneMarker() {
    inExec(comm -> {
      int saved = WeightCommunication.defaultWaitingTime;
      // A one-unit wait keeps the timeout quick; finally restores the shared default for other
      // tests.
      WeightCommunication.defaultWaitingTime = 1;
      // Only a weights file is written, with no done marker, so the read must time out; the
      // message repeats source 2, target 9 and t=5 from the call.
      Files.writeString(new File(comm, "weights.9.5.file").toPath(), "1.0\n");
      try {
        WeightCommunication.readWeights(5, 2, 9, 0, new double[1]);
        fail();
      } catch (WeightTimeoutException e) {
        assertEquals("Maximum wait time passed: source=2 target=9 at t=5", e.getMessage());
      } finally {
        WeightCommunication.defaultWaitingTime = saved;
      }
    });
  }
}
