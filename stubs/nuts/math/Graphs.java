// Replacement written for this project: the outside library nuts can't be had.
package nuts.math;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class Graphs {
  /**
   * Each edge once, as the set of its two ends.
   */
  public static <S> Set<Set<S>> edgeSet(Graph<S> graph) {
    Set<Set<S>> edges = new HashSet<Set<S>>();
    for (S v : graph.vertexSet())
      for (S w : graph.nbrs(v)) edges.add(new HashSet<S>(Arrays.asList(v, w)));
    return edges;
  }

  /**
   * An undirected graph kept as adjacency sets.
   */
  public static class UndirectedGraph<S> implements Graph<S> {
    private final Map<S, Set<S>> adjacency = new LinkedHashMap<S, Set<S>>();

    public void addVertex(S v) {
      adjacency.computeIfAbsent(v, k -> new LinkedHashSet<S>());
    }

    public void addEdge(S v, S w) {
      addVertex(v);
      addVertex(w);
      adjacency.get(v).add(w);
      adjacency.get(w).add(v);
    }

    @Override
    public Set<S> vertexSet() {
      return adjacency.keySet();
    }

    @Override
    public Set<S> nbrs(S vertex) {
      return adjacency.get(vertex);
    }
  }

  /**
   * A grid of integer vertices: vertex sum_d x_d L^d for coordinates x_d in [0, L).
   */
  public static class Grid extends UndirectedGraph<Integer> {
  }

  /**
   * The D-dimensional grid with L vertices along each axis; neighbours are one step apart along
   * one axis.
   */
  public static Grid boundedGrid(int D, int L) {
    Grid grid = new Grid();
    int size = (int) Math.pow(L, D);
    for (int v = 0; v < size; v++) {
      grid.addVertex(v);
      for (int d = 0, stride = 1; d < D; d++, stride *= L)
        if ((v / stride) % L + 1 < L) grid.addEdge(v, v + stride);
    }
    return grid;
  }
}
