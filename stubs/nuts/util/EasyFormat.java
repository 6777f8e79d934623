// Replacement written for this project: the outside library nuts can't be had.
package nuts.util;

public class EasyFormat {
  public static String fmt(double value) {
    return String.format("%.3f", value);
  }
}
