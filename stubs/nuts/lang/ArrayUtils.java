// Replacement written for this project: the outside library nuts can't be had.
package nuts.lang;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ArrayUtils {
  public static List<String> stringArray2List(String[] items) {
    return new ArrayList<String>(Arrays.asList(items));
  }

  public static double[] fromCollection(Collection<Double> items) {
    double[] result = new double[items.size()];
    int i = 0;
    for (double item : items) result[i++] = item;
    return result;
  }

  /**
   * The index of the largest entry, the first one on ties.
   */
  public static int argmax(double[] values) {
    int best = 0;
    for (int i = 1; i < values.length; i++) if (values[i] > values[best]) best = i;
    return best;
  }
}
