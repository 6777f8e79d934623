// Replacement written for this project: the outside library fig can't be had.
package fig.basic;

import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

public class CharEncUtils {
  /**
   * A UTF-8 writer on the given stream.
   */
  public static PrintWriter getWriter(PrintStream out) throws UnsupportedEncodingException {
    return new PrintWriter(new OutputStreamWriter(out, "UTF-8"));
  }
}
