/*
 * Runs three small programs and checks the files or output they produce. KeepMacAlive must keep
 * rewriting a millisecond time stamp into a fixed file. LogFL prints log values from a two-column
 * text file. HACK writes 64 numbered settings files into a folder that the test creates and
 * removes again.
 */
package scratch;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import nuts.io.IO;
import org.junit.Test;
import testutil.StdOut;

public class FileProgramsTest {
  @Test
  public void keepMacAliveRewritesItsFileEverySecond() throws Exception {
    File f = new File("/Users/someuser/Temp/keepAlive.temp");
    f.getParentFile().mkdirs();
    long start = System.currentTimeMillis();
    KeepMacAlive.main(null); // its timer can't be stopped
    // Passing start - 1 lets a stamp written in the same millisecond as start still count.
    long first = stampAfter(f, start - 1);
    // The next newer stamp must come at least 500 ms after the first.
    assertTrue(stampAfter(f, first) - first >= 500);
  }

  static long stampAfter(File f, long t) throws Exception {
    // Polls up to 300 times, 10 ms apart, so about three seconds, before failing.
    for (int i = 0; i < 300; i++, Thread.sleep(10)) {
      try {
        // Reading a half-written file fails to parse; the catch below swallows that and the next
        // poll retries.
        long v = Long.parseLong(IO.f2s(f.getPath()));
        if (v > t) return v;
      } catch (RuntimeException partlyWritten) {
      }
    }
    throw new AssertionError("not rewritten");
  }

  @Test
  public void logFLScalesByLargestFirstValueAndDropsZeros() throws Exception {
    File f = new File("target/logfl.txt");
    Files.writeString(f.toPath(), "2 4\n0 5\n3 0\n4 1\n");
    String out = StdOut.capture(() -> LogFL.main(new String[] {f.getPath()}));
    // The largest first value is 4: row "2 4" prints log(2/4) and log(4), row "4 1" prints log(1)
    // twice, and rows with a zero print nothing.
    assertEquals(Math.log(0.5) + " " + Math.log(4) + "\n0.0 0.0\n", out);
  }

  @Test
  public void hackWritesSixtyFourSettingFiles() throws Exception {
    File dir = new File("../pepper/data/linesearch");
    List<File> made = new ArrayList<>();
    // Records every missing folder up to the first existing one, so only folders made here are
    // deleted.
    for (File d = dir.getAbsoluteFile(); !d.exists(); d = d.getParentFile()) made.add(d);
    dir.mkdirs();
    try {
      HACK.main(null);
      for (int n = 0; n < 64; n++) {
        // The bits of n pick each value; for n=5 this is INSERT -5, DELETION -5, SUBSTITUTION 2,
        // SELFSUBSTITUTION 4, INSERTIONSTOP 0.
        String e = "INSERT\t" + (n / 32 * 2 - 5) + ",DELETION\t" + (n / 16 % 2 * 2 - 5)
            + ",SUBSTITUTION\t" + (n / 8 % 2 * 2 + 2) + ",SELFSUBSTITUTION\t" + (n / 4 % 2 * 2 + 2)
            + ",INSERTIONSTOP\t" + (n % 4 * 2 - 2);
        assertEquals(e, String.join(",", Files.readAllLines(new File(dir, "w" + n).toPath())));
      }
      assertFalse(new File(dir, "w64").exists());
    } finally {
      // Output files are deleted only if the folder was created here, so files that already
      // existed are left alone.
      if (!made.isEmpty()) for (int n = 0; n < 64; n++) new File(dir, "w" + n).delete();
      for (File d : made) d.delete();
    }
  }
}
