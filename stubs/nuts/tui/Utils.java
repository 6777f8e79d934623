// Replacement written for this project: the outside library nuts can't be had.
package nuts.tui;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;

public class Utils {
  private static InputStream source;
  private static BufferedReader reader;

  /**
   * Prints the message and reads one line of standard input (null at its end).
   */
  public static String prompt(String message) {
    System.out.print(message);
    System.out.flush();
    if (source != System.in) {
      source = System.in;
      reader = new BufferedReader(new InputStreamReader(source));
    }
    try {
      return reader.readLine();
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
