/*
 * Tests ConvertNews, which reads news rows from a CSV and writes them into an HTML list and an RSS
 * file at their marker comments, keeping backups. run writes a header and the given rows to a temp
 * CSV, resets both targets to fixed content holding an old entry, and calls main. html and xml are
 * fields so that tests can read the results afterwards.
 */
package web;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConvertNewsTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  static final String HTML = "<ul>\n<!-- news --><li>old</li>\n<!-- news -->\n</ul>\n";
  static final String XML = "<rss>\n<!-- news -->old\n</rss>\n";
  File html, xml;

  void run(String csv) throws Exception {
    File c = tmp.newFile();
    html = tmp.newFile("u.html");
    xml = tmp.newFile("u.xml");
    // The day and hour columns reappear in the output, for example "Thu Sep 8, 9:00".
    Files.writeString(c.toPath(), "id,date,x,day,hour,desc\n" + csv);
    Files.writeString(html.toPath(), HTML);
    Files.writeString(xml.toPath(), XML);
    ConvertNews.main(new String[] {"-csvNewsPath", c.getPath(),
        "-htmlFilePath", html.getPath(), "-xmlFilePath", xml.getPath()});
  }

  String read(File f) throws Exception {
    return Files.readString(f.toPath());
  }

  @Test
  public void writesNewestFirstIntoHtmlAndRss() throws Exception {
    run("1,Sep 6,,Tue,14,First\n2,Sep 8,,Thu,9,\"Second, late\"\n");
    // Row 2 comes before row 1, ids become "up" plus the id, and a quoted field keeps its comma.
    assertEquals("<ul>\n<!-- news --><li id=\"up2\">Thu Sep 8, 9:00 : Second, late</li>\n\n"
        + "<!-- news --><li id=\"up1\">Tue Sep 6, 14:00 : First</li>\n\n</ul>\n", read(html));
    String x = read(xml);
    // The year and time zone come from ConvertNews itself; the CSV has neither.
    assertTrue(x.startsWith("<rss>\n<!-- news --><!--lastBuildDate>Thu Sep 8 2011 9:00:00 PST<"));
    assertTrue(x.contains("<!-- news --><!--pubDate>Tue Sep 6 2011 14:00:00 PST<"));
    assertTrue(x.contains("<!-- news --><item><title>Second, late</title><link>"
        + "http://www.university.example/courses/stat547-fa2011/updates.html#up2</link>"));
    assertTrue(x.indexOf("#up2</guid>") < x.indexOf("#up1</guid>"));
    assertTrue(x.endsWith("</item>\n\n</rss>\n") && !x.contains("old"));
    // Backups hold the files' content from before the run.
    assertEquals(HTML, read(new File(html + ".backup")));
    assertEquals(XML, read(new File(xml + ".backup")));
  }

  @Test
  public void refusesLineBreakInAFieldAndKeepsFiles() throws Exception {
    try {
      // A quoted field containing a line break must be refused.
      run("1,Sep 6,,Tue,14,\"two\nlines\"\n");
      fail();
    } catch (RuntimeException e) {
      assertTrue(e.getMessage().contains("NEW LINES"));
    }
    // The error comes before any write, so both targets keep their earlier content.
    assertEquals(HTML, read(html));
    assertEquals(XML, read(xml));
  }
}
