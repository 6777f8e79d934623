// Replacement written for this project: the outside library fig can't be had.
package fig.basic;

/**
 * Nested, indented log on standard output: track opens a level, end_track closes it.
 */
public class LogInfo {
  private static int depth = 0;

  public static void logs(String msg) {
    StringBuilder line = new StringBuilder();
    for (int i = 0; i < depth; i++) line.append("  ");
    System.out.println(line.append(msg));
  }

  public static void track(String name, boolean printAll) {
    logs(name + " {");
    depth++;
  }

  public static void end_track() {
    depth--;
    logs("}");
  }
}
