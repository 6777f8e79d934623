/*
 * Tests ConvertPubs, which turns a CSV of publications into an HTML list after a marker comment
 * and writes one BibTeX file per row into a fixed bib folder. run creates any missing folders of
 * that path, writes the CSV and a one-entry HTML file to temp files, and returns the rewritten
 * HTML. clean then deletes the .bib files named by the keys given to run, along with the folders
 * the test made.
 */
package web;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConvertPubsTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  static final File BIB = new File("/Users/user/Documents/web/public_html/bib/");
  File made; // highest folder this test created
  String[] keys;

  String run(String csv, String... keys) throws Exception {
    this.keys = keys;
    // Walks up while folders are missing; the last one assigned is the topmost, so deleting it
    // removes the whole new chain, and made stays null if nothing was missing.
    for (File f = BIB; !f.exists(); f = f.getParentFile()) made = f;
    BIB.mkdirs();
    File c = tmp.newFile(), h = tmp.newFile();
    Files.writeString(c.toPath(), csv);
    Files.writeString(h.toPath(), "<ol>\n<!-- GENERATED:ref --> old\n</ol>\n");
    ConvertPubs.main(new String[] {"-csvPath", c.getPath(), "-htmlFilePath", h.getPath()});
    return Files.readString(h.toPath());
  }

  String bib(String key) throws Exception {
    return Files.readString(new File(BIB, key + ".bib").toPath());
  }

  @After
  public void clean() {
    for (String k : keys) new File(BIB, k + ".bib").delete();
    delete(made);
  }

  /**
   * Recursive delete; listFiles gives null for a plain file, so the recursion stops there.
   */
  static void delete(File f) {
    if (f == null) return;
    File[] kids = f.listFiles();
    if (kids != null) for (File k : kids) delete(k);
    f.delete();
  }

  @Test
  public void writesListAndOneBibPerRow() throws Exception {
    // The keys are the file names ConvertPubs is expected to pick for each row.
    String t = "<!-- GENERATED:ref --> ", h = run(
        "authors,year,title,booktitle,pub-type,bib-volume,bib-pages,paper-link,slide-link,"
        + "supp-link,code-link,comments\n"
        + "\"Ana Qux-Ro and Zoé Li\",2011,Fast inference in trees,JMLR,Article,"
        + "12,3-9,p.pdf,s.pdf,,c.zip,Best paper\n"
        + "Eve Quill,2012,Deeper nets,NIPS,InProceedings,3,7,,,x.pdf,,\n",
        "Qux2011inference", "Quill2012Deeper");
    // The 2012 row comes first, and each generated line starts with the marker and a space.
    assertTrue(h.startsWith("<ol>\n" + t + "<li>Eve Quill. (2012)\n" + t + "Deeper nets. \n"));
    // An empty supp-link adds no link, and the comment follows the bib link in emphasis.
    assertTrue(h.contains("\n" + t + "<li>Ana Qux-Ro and Zoé Li. (2011)\n" + t
        + "Fast inference in trees. \n" + t + "<em>JMLR.</em> 12:3-9<br />\n" + t
        + "<a href=\"p.pdf\">[paper]</a><a href=\"s.pdf\">[slides]</a><a href=\"c.zip\">[code]</a>"
        + "<a href=\"bib//Qux2011inference.bib\">[bib]</a> <em>Best paper</em></li>\n</ol>\n"));
    assertTrue(h.contains(t + "<a href=\"x.pdf\">[supplementary material]</a><a href"));
    assertFalse(h.contains("old"));
    // é becomes {\'e} and the first title letter is braced.
    assertEquals("@Article{Qux2011inference,\n   author = {Ana Qux-Ro and Zo{\\'e} Li},\n"
        + "   title = {{F}ast inference in trees},\n   journal = {JMLR},\n   volume = {12},\n"
        + "   pages = {3-9},\n   year = {2011}\n}\n\n", bib("Qux2011inference"));
    assertTrue(bib("Quill2012Deeper").startsWith("@InProceedings{Quill2012Deeper,\n"));
  }

  @Test
  public void editorColumnRelabelsPaperAndNoColonWithoutPages() throws Exception {
    String h = run("authors,year,title,booktitle,pub-type,bib-editor,paper-link\n"
        + "Ed Quorn,2010,On graphs,Proc,InProceedings,J. Doe,g.pdf\n", "Quorn2010graphs");
    // With an editor column the paper link is labelled [link], and without pages no volume:pages
    // part follows the booktitle.
    assertTrue(h.contains("<em>Proc.</em> J. Doe <br />\n<!-- GENERATED:ref --> "
        + "<a href=\"g.pdf\">[link]"));
    assertTrue(bib("Quorn2010graphs").contains("   booktitle = {Proc},\n   editor = {J. Doe},\n"));
  }
}
