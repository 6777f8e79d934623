// Replacement written for this project: the outside library nuts can't be had.
package nuts.util;

public class MathUtils {
  public static boolean isProb(double value) {
    return value >= 0 && value <= 1;
  }
}
