// Replacement written for this project: the outside library fig can't be had.
package fig.exec;

import java.io.File;

/**
 * The execution folder of the running program; nuts.io.IO.run makes it and sets execDir.
 */
public class Execution {
  public static String execDir;

  public static String getFile(String name) {
    return new File(execDir, name).getPath();
  }

  public static String getVirtualExecDir() {
    return execDir;
  }
}
