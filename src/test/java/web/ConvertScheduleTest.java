/*
 * Tests run ConvertSchedule.main on a one-row CSV schedule and an HTML page, both in a temporary
 * folder, then read the page back and compare it with the expected text. run builds these inputs,
 * and the two tests differ only in the lookahead argument they pass. One test checks the full
 * table of links; the other checks that exercise and homework cells become empty.
 */
package web;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConvertScheduleTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  /**
   * As the expected strings show, the marker plus a space begins every line of the generated
   * table.
   */
  static final String T = "<!-- schedule --> ";
  static final String HEAD = "<tr><td>Date</td><td>Topic</td><td>Ex</td><td>Hw</td></tr>\n";

  // Jan 1 of this year is never ahead of today.
  String run(String lookahead) throws Exception {
    File c = tmp.newFile(), h = tmp.newFile(), notes = tmp.newFolder();
    // Because this file exists, the expected date cell links to lectures/jan1.pdf.
    new File(notes, "jan1.pdf").createNewFile();
    Files.writeString(c.toPath(),
        "Date,Topic,Ex,Hw\nJan 1,Intro G+S ch1,Exercise 1,Assignment 2\n");
    // The expected output has no "old", so the text between the two markers is replaced while the
    // h1 and p lines stay.
    Files.writeString(h.toPath(), "<h1>\n<!-- schedule -->old\n<!-- schedule -->\n<p>\n");
    ConvertSchedule.main(new String[] {"-csvSchedulePath", c.getPath(),
        "-htmlFilePath", h.getPath(), "-lectureNotesFolder", notes.getPath(),
        "-nDayMaxLookahead", lookahead});
    return Files.readString(h.toPath());
  }

  @Test
  public void writesTableWithLinks() throws Exception {
    // Expected links: G+S to #GS, and "Exercise 1" to files/exercise1.pdf, lowercased and without
    // its space.
    assertEquals("<h1>\n" + T + "<table>\n" + T + HEAD
        + T + "<tr><td><a href=\"lectures/jan1.pdf\">Jan 1</a></td>"
        + "<td>Intro <a href=\"#GS\">G+S</a> ch1</td>"
        + "<td><a href=\"files/exercise1.pdf\">Exercise 1</a></td>"
        + "<td><a href=\"files/assignment2.pdf\">Assignment 2</a></td></tr>\n"
        + T + "</table>\n<p>\n",
        run("10"));
  }

  @Test
  public void blanksRowsBeyondLookahead() throws Exception {
    // With a lookahead of -400 days, the Jan 1 row still keeps its topic link but loses its
    // exercise and homework entries.
    String h = run("-400");
    assertTrue(h.contains(T + HEAD));
    assertTrue(h.contains("G+S</a> ch1</td><td></td><td></td></tr>\n"));
  }
}
