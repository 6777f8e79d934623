// Replacement written for this project: the outside library fenchel can't be had.
package fenchel.factor.multisites;

import java.util.ArrayList;
import java.util.List;

import nuts.math.Graph;
import nuts.math.Graphs;

/**
 * A factor graph whose nodes hold one state per site: a unary factor gives a table [site][state],
 * a binary factor one table [state1][state2] (and its transpose) applied at every site.
 */
public class MSFactorGraph<S> {
  private final Graphs.UndirectedGraph<S> topology = new Graphs.UndirectedGraph<S>();
  private final List<Object[]> unaries = new ArrayList<Object[]>();
  private final List<Object[]> binaries = new ArrayList<Object[]>();

  public void addUnary(S node, double[][] table) {
    topology.addVertex(node);
    unaries.add(new Object[] {node, table});
  }

  public void addBinary(S node1, S node2, double[][] table12, double[][] table21) {
    topology.addEdge(node1, node2);
    binaries.add(new Object[] {node1, node2, table12, table21});
  }

  public Graph<S> getTopology() {
    return topology;
  }

  @Override
  public String toString() {
    return "MSFactorGraph(nNodes=" + topology.vertexSet().size() + ",nUnaries=" + unaries.size()
        + ",nBinaries=" + binaries.size() + ")";
  }
}
