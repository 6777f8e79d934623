// Replacement written for this project: the outside library fig can't be had.
package fig.basic;

public class StrUtils {
  public static String join(String[] items, String separator) {
    return String.join(separator, items);
  }
}
