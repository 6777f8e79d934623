// Replacement written for this project: the outside library nuts can't be had.
package nuts.math;

public class MtxUtils {
  public static double[][] transpose(double[][] m) {
    double[][] result = new double[m.length == 0 ? 0 : m[0].length][m.length];
    for (int i = 0; i < m.length; i++)
      for (int j = 0; j < m[i].length; j++) result[j][i] = m[i][j];
    return result;
  }
}
