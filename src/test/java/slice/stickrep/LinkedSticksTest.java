/*
 * Tests LinkedSticks' stick-breaking arithmetic. halves, with every v = .5, is shared with
 * ImmutableSticksTest.
 */
package slice.stickrep;

import static org.junit.Assert.*;

import java.util.List;
import org.junit.Test;

public class LinkedSticksTest {
  static Sticks halves() { // lengths .5, .25, .125
    Sticks s = new LinkedSticks();
    for (int i = 0; i < 3; i++) s.add(.5);
    return s;
  }

  @Test
  public void lengthsIndexAndUpdate() {
    Sticks s = halves();
    assertEquals(.125, s.remainingStickLength(), 1e-12);
    // The sticks end at .5, .75 and .875; .5 sits on the first boundary and goes to stick 1, and
    // .8 falls in stick 2.
    assertEquals(1, s.retreiveIndex(.5));
    assertEquals(2, s.retreiveIndex(.8));
    // Stick 2 is exactly .125 and is left out, so only sticks longer than the threshold count.
    assertEquals(List.of(0, 1), s.largeSticks(.125));
    s.updateV(1, .75);
    // v1=.75 gives .5·.75=.375; stick 2 becomes .125·.5=.0625 and the leftover .0625.
    assertEquals(.375, s.retreiveW(1), 1e-12);
    assertEquals(.0625, s.retreiveW(2), 1e-12);
    assertEquals(.0625, s.remainingStickLength(), 1e-12);
  }
}
