// Replacement written for this project: the outside library nuts can't be had.
package nuts.tui;

import Jama.Matrix;

import java.util.ArrayList;
import java.util.List;

/**
 * A table of strings that grows as cells are set; unset cells are empty.
 */
public class Table {
  private final List<List<String>> rows = new ArrayList<List<String>>();

  public void set(int row, int col, String value) {
    while (rows.size() <= row) rows.add(new ArrayList<String>());
    List<String> cells = rows.get(row);
    while (cells.size() <= col) cells.add("");
    cells.set(col, value);
  }

  public String toHTML() {
    StringBuilder html = new StringBuilder("<table>\n");
    for (List<String> cells : rows) {
      html.append("<tr>");
      for (int c = 0; c < nCols(); c++) html.append("<td>").append(cell(cells, c)).append("</td>");
      html.append("</tr>\n");
    }
    return html.append("</table>\n").toString();
  }

  /**
   * The matrix as a text table, columns aligned.
   */
  public static String toString(Matrix m) {
    Table table = new Table();
    for (int i = 0; i < m.getRowDimension(); i++)
      for (int j = 0; j < m.getColumnDimension(); j++) table.set(i, j, "" + m.get(i, j));
    int[] widths = new int[table.nCols()];
    for (List<String> cells : table.rows)
      for (int c = 0; c < cells.size(); c++) widths[c] = Math.max(widths[c], cells.get(c).length());
    StringBuilder text = new StringBuilder();
    for (List<String> cells : table.rows) {
      for (int c = 0; c < widths.length; c++)
        text.append(String.format("%" + (widths[c] + 1) + "s", cell(cells, c)));
      text.append("\n");
    }
    return text.toString();
  }

  private int nCols() {
    int n = 0;
    for (List<String> cells : rows) n = Math.max(n, cells.size());
    return n;
  }

  private static String cell(List<String> cells, int c) {
    return c < cells.size() ? cells.get(c) : "";
  }
}
