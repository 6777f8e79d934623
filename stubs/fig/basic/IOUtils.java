// Replacement written for this project: the outside library fig can't be had.
package fig.basic;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public class IOUtils {
  public static PrintWriter openOut(String path) throws IOException {
    return openOut(new File(path));
  }

  public static PrintWriter openOut(File file) throws IOException {
    return new PrintWriter(new FileWriter(file, StandardCharsets.UTF_8));
  }

  public static PrintWriter openOutHard(File file) {
    try {
      return openOut(file);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
