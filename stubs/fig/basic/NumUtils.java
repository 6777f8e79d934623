// Replacement written for this project: the outside library fig can't be had.
package fig.basic;

public class NumUtils {
  /**
   * Divides every entry by the sum, in place.
   */
  public static void normalize(double[] values) {
    double sum = 0;
    for (double v : values) sum += v;
    for (int i = 0; i < values.length; i++) values[i] /= sum;
  }
}
