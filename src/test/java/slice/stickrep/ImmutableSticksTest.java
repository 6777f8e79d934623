/*
 * Checks that ImmutableSticks reads through to the sticks it wraps, including sticks added later,
 * while its add and updateV throw UnsupportedOperationException.
 */
package slice.stickrep;

import static org.junit.Assert.*;

import java.util.List;
import org.junit.Test;

public class ImmutableSticksTest {
  @Test
  public void showsWrappedSticksAndRefusesChanges() {
    Sticks s = LinkedSticksTest.halves();
    Sticks im = new ImmutableSticks(s);
    // Added after wrapping, so four sticks and w3 = .125·.5 = .0625 show the view tracks the
    // wrapped object.
    s.add(.5);
    assertEquals(4, im.nSticks());
    assertEquals(.0625, im.retreiveW(3), 1e-12);
    assertEquals(.0625, im.remainingStickLength(), 1e-12);
    // The sticks end at .5, .75, .875 and .9375, so .9 falls in stick 3.
    assertEquals(3, im.retreiveIndex(.9));
    assertEquals(List.of(0, 1), im.largeSticks(.2));
    assertThrows(UnsupportedOperationException.class, () -> im.add(.5));
    assertThrows(UnsupportedOperationException.class, () -> im.updateV(0, .2));
  }
}
