// Replacement written for this project: the outside library fenchel can't be had.
package fenchel.measurefacto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import nuts.math.Graph;
import nuts.math.Graphs;

public class AcyclicDecompositions {
  /**
   * Random spanning forests of graph that together hold every edge: each forest takes, in random
   * order, the edges no earlier forest holds first, then the others, skipping those that would
   * close a cycle.
   */
  public static <S> List<Graph<S>> randomForestCover(Graph<S> graph, Random rand) {
    Set<Set<S>> uncovered = Graphs.edgeSet(graph);
    List<Set<S>> all = new ArrayList<Set<S>>(uncovered);
    List<Graph<S>> forests = new ArrayList<Graph<S>>();
    while (!uncovered.isEmpty()) {
      List<Set<S>> order = new ArrayList<Set<S>>(uncovered);
      Collections.shuffle(order, rand);
      Collections.shuffle(all, rand);
      order.addAll(all);
      Graphs.UndirectedGraph<S> forest = new Graphs.UndirectedGraph<S>();
      Map<S, S> roots = new HashMap<S, S>();
      for (S v : graph.vertexSet()) forest.addVertex(v);
      for (Set<S> edge : order) {
        List<S> ends = new ArrayList<S>(edge);
        S a = root(roots, ends.get(0)), b = root(roots, ends.get(ends.size() - 1));
        if (a.equals(b)) continue;
        roots.put(a, b);
        forest.addEdge(ends.get(0), ends.get(ends.size() - 1));
        uncovered.remove(edge);
      }
      forests.add(forest);
    }
    return forests;
  }

  private static <S> S root(Map<S, S> parents, S v) {
    while (parents.containsKey(v)) v = parents.get(v);
    return v;
  }
}
