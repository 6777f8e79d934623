// Replacement written for this project: the outside library nuts can't be had.
package nuts.io;

import fig.basic.Option;
import fig.exec.Execution;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVRecord;

public class IO {
  /**
   * Runs a command found on the PATH and returns its standard output.
   */
  public static String call(String cmd) {
    return call(cmd, null, null);
  }

  /**
   * Runs cmd in dir, with env ("name=value" entries, or null to inherit) and returns its standard
   * output; throws when it exits with a non-zero status.
   */
  public static String call(String cmd, String[] env, File dir) {
    ProcessBuilder builder = new ProcessBuilder(cmd.trim().split("\\s+")).directory(dir)
        .redirectError(ProcessBuilder.Redirect.INHERIT);
    if (env != null) {
      builder.environment().clear();
      for (String entry : env) {
        String[] kv = entry.split("=", 2);
        builder.environment().put(kv[0], kv[1]);
      }
    }
    try {
      Process process = builder.start();
      String out = read(process.getInputStream());
      int status = process.waitFor();
      if (status != 0) throw new RuntimeException("Command failed with status " + status + ": " + cmd);
      return out;
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    } catch (InterruptedException e) {
      throw new RuntimeException(e);
    }
  }

  private static String read(InputStream in) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    in.transferTo(bytes);
    return bytes.toString(StandardCharsets.UTF_8);
  }

  /**
   * Makes a new execution folder state/execs/N.exec, then fills the options and runs.
   */
  public static void run(String[] args, Runnable runnable) {
    File execs = new File("state/execs");
    execs.mkdirs();
    int n = 0;
    while (new File(execs, n + ".exec").exists()) n++;
    File dir = new File(execs, n + ".exec");
    dir.mkdir();
    Execution.execDir = dir.getAbsolutePath();
    runLight(args, runnable);
  }

  /**
   * Fills the @Option fields of runnable from "-name value" pairs, then runs it.
   */
  public static void runLight(String[] args, Runnable runnable) {
    for (int i = 0; i < args.length; i += 2) {
      if (!args[i].startsWith("-") || i + 1 >= args.length)
        throw new IllegalArgumentException("Expected -name value pairs: " + String.join(" ", args));
      setOption(runnable, args[i].substring(1), args[i + 1]);
    }
    runnable.run();
  }

  private static void setOption(Object target, String name, String value) {
    try {
      Field field = target.getClass().getField(name);
      if (!field.isAnnotationPresent(Option.class)) throw new NoSuchFieldException(name);
      Class<?> type = field.getType();
      if (type == String.class) field.set(target, value);
      else if (type == int.class) field.setInt(target, Integer.parseInt(value));
      else if (type == double.class) field.setDouble(target, Double.parseDouble(value));
      else if (type == boolean.class) field.setBoolean(target, Boolean.parseBoolean(value));
      else if (type == Random.class) field.set(target, new Random(Long.parseLong(value)));
      else throw new IllegalArgumentException("Unsupported option type " + type + " of " + name);
    } catch (NoSuchFieldException e) {
      throw new IllegalArgumentException("Unknown option: -" + name);
    } catch (IllegalAccessException e) {
      throw new RuntimeException(e);
    }
  }

  public static void writeToDisk(File file, String contents) {
    try {
      Files.writeString(file.toPath(), contents);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public static void writeToDisk(String path, String contents) {
    writeToDisk(new File(path), contents);
  }

  public static String f2s(String path) {
    try {
      return Files.readString(new File(path).toPath());
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  /**
   * The lines of a file.
   */
  public static List<String> i(String path) {
    try {
      return Files.readAllLines(new File(path).toPath());
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  /**
   * The rows of a CSV file; quoted fields may hold commas and line breaks.
   */
  public static List<List<String>> iCSV(String path) {
    List<List<String>> rows = new ArrayList<List<String>>();
    for (CSVRecord record : parse(path, CSVFormat.DEFAULT)) rows.add(record.toList());
    return rows;
  }

  /**
   * The rows of a CSV file after its header, each keyed by the header in header order.
   */
  public static List<Map<String, String>> iCSVMap(String path) {
    List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
    CSVFormat format = CSVFormat.DEFAULT.builder().setHeader().setSkipHeaderRecord(true).get();
    for (CSVRecord record : parse(path, format)) rows.add(record.toMap());
    return rows;
  }

  private static List<CSVRecord> parse(String path, CSVFormat format) {
    try {
      return format.parse(new StringReader(f2s(path))).getRecords();
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public static void so(String s) {
    System.out.print(s);
    System.out.flush();
  }
}
