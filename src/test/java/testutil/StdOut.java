package testutil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Runs a piece of a program and returns what it printed on standard output.
 */
public class StdOut {
  public interface Body {
    void run() throws Exception;
  }

  public static String capture(Body body) throws Exception {
    PrintStream original = System.out;
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // Autoflush on, and UTF-8 used both to encode and to decode, so non-ASCII output survives.
    System.setOut(new PrintStream(bytes, true, "UTF-8"));
    try {
      body.run();
    } finally {
      // Restored even when the body throws, so later tests print normally.
      System.setOut(original);
    }
    return bytes.toString("UTF-8");
  }
}
