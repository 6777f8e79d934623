/*
 * Drives the Flashcard quiz with scripted console input against a two-card XML file. It checks
 * both what the quiz prints and the log file it writes. The test notes which folders and log files
 * already existed, and its finally block restores System.in and deletes only what the run added. A
 * second test checks that the quiz fields default to all three when no known field letter is
 * given.
 */
package scratch;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import testutil.StdOut;

public class FlashcardTest {
  @Test
  public void quizAsksLogsAndStopsOnExit() throws Exception {
    String home = "/Users/someuser/Documents/chinese/flashCards/";
    File log = new File(home + "log"), cards = new File(home + "cards.xml");
    List<File> made = new ArrayList<>();
    // Collects each missing folder up to the first existing one, deepest first, so the later
    // deletes empty children before parents.
    for (File d = log; !d.exists(); d = d.getParentFile()) made.add(d);
    log.mkdirs();
    Set<String> old = new HashSet<>(Arrays.asList(log.list()));
    // The two cards differ in tag case, layout and hex case of their entities, and the first has a
    // bare ampersand.
    Files.writeString(cards.toPath(), "<cards>\n<card><a1>7</a1><a2>&#x4f60; &#x597D;</a2>"
        + "<a3>ni3hao3</a3><a4>you & me</a4></card>\n<CARD>\n  <a1>8</a1>\n  <a2>&#x8c22;&#x8c22;"
        + "</a2><a3>xie4xie</a3><a4>thanks</a4></CARD>\n</cards>\n");
    InputStream in = System.in;
    // enter, yes; enter, fail; enter, exit
    System.setIn(new ByteArrayInputStream("\ny\n\nno\n\nx\n".getBytes()));
    try {
      String out = StdOut.capture(() -> Flashcard.main(new String[] {"cards.xml", "H", "h"}));
      // Hex entities come back decoded and the bare ampersand prints as "--amp---".
      assertTrue(out, out.contains("Answer was: 7\t\u4f60\u597d\tni3hao3\tyou --amp--- me\t\n"));
      // After the first success one card remains.
      assertTrue(out, out.contains("Good job!---1 left"));
      List<String> files = new ArrayList<>(Arrays.asList(log.list()));
      files.removeAll(old);
      assertEquals(1, files.size());
      List<String> l = new ArrayList<>();
      for (String s : Files.readAllLines(new File(log, files.get(0)).toPath())) {
        assertTrue(s, s.matches("\\d+\t.*"));
        // Each log line starts with digits and a tab, which is stripped so lines can be compared.
        l.add(s.replaceFirst("\\d+\t", ""));
      }
      String a = l.get(1), b = l.get(4), p = "ANSWER PRINTED";
      assertEquals(Arrays.asList("QUIZ STARTED " + cards, a, p, "SUCCESS", b, p, "FAILURE", b, p,
          "EXIT"), l);
      assertEquals(Set.of("ASKING \u4f60\u597d", "ASKING \u8c22\u8c22"), Set.of(a, b));
    } finally {
      System.setIn(in);
      cards.delete();
      for (String s : log.list()) if (!old.contains(s)) new File(log, s).delete();
      for (File d : made) d.delete();
    }
  }

  @Test
  public void noKnownFieldMeansAllThree() {
    // None of these letters selects a field, so all three indices come back.
    assertEquals(Set.of(0, 1, 2), Flashcard.parseQuizFields(Arrays.asList("h", "e", "p")));
  }
}
