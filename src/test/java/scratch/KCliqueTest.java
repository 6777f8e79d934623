/*
 * Tests KClique's search for cliques of size k, along with the graph and pruning rules it uses.
 * The graph helper reads its varargs as pairs of vertex numbers to join. findKClique's printed
 * progress is captured and checked next to its boolean result.
 */
package scratch;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import testutil.StdOut;

public class KCliqueTest {
  static KClique.UndirectedGraph graph(int n, int... ends) {
    KClique.UndirectedGraph g = new KClique.UndirectedGraph(n);
    // For example, graph(7, 0, 1, 0, 2) joins 0-1 and 0-2 on vertices 0 to 6.
    for (int i = 0; i < ends.length; i += 2) g.addEdge(ends[i], ends[i + 1]);
    return g;
  }

  @Test
  public void findsTheFourCliqueButNoFiveClique() throws Exception {
    // K4 on 0..3, a pendant edge 3-4, a separate edge 5-6
    KClique.UndirectedGraph g = graph(7, 0, 1, 0, 2, 0, 3, 1, 2, 1, 3, 2, 3, 4, 3, 5, 6);
    boolean[] r = new boolean[2];
    String out = StdOut.capture(() -> {
      r[0] = KClique.findKClique(g, 4);
      r[1] = KClique.findKClique(g, 5);
    });
    assertTrue(r[0]);
    assertFalse(r[1]);
    // The graph has 8 edges, and for k=4 pruning drops one of them.
    assertTrue(out, out.startsWith("Working set reduced from 8 to 7\n"));
    assertTrue(out, out.contains("\n1 4-cliques found\n"));
    assertTrue(out, out.endsWith("\nNo 5-clique found\n"));
  }

  @Test
  public void graphAndPruneRules() {
    // a star 0-{1,2,3} and a path 4-5-6
    KClique.UndirectedGraph g = graph(7, 0, 1, 0, 2, 0, 3, 4, 5, 5, 6);
    // 1-0 repeats the edge 0-1 and 7 lies outside 0..6, so both must throw.
    for (int[] e : new int[][] {{1, 0}, {0, 7}}) {
      try {
        g.addEdge(e[0], e[1]);
        fail(Arrays.toString(e));
      } catch (RuntimeException expected) {
      }
    }
    // A single vertex counts as a clique; {0,1,2} fails because 1 and 2 are not joined.
    assertTrue(g.isClique(Arrays.asList(6)));
    assertFalse(g.isClique(Arrays.asList(0, 1, 2)));
    // with k=4 an edge needs 2 overlapping edges: the star's have them, the path's lose them
    Set<Set<Integer>> w = KClique.initial(g);
    KClique.prune(4, g, w);
    Set<Set<Integer>> star = new HashSet<>();
    for (int v = 1; v <= 3; v++) star.add(new HashSet<>(Arrays.asList(0, v)));
    assertEquals(star, w);
  }
}
