// Replacement written for this project: the outside library nuts can't be had.
package nuts.io;

import org.apache.commons.csv.CSVFormat;

public class CSV {
  /**
   * One CSV line of the given values, quoted where needed.
   */
  public static String body(Object... values) {
    return CSVFormat.DEFAULT.format(values);
  }
}
