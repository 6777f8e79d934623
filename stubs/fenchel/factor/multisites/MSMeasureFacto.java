// Stand-in written for this project for the inference engine of the outside library fenchel,
// which can't be had: it records the queries and each factor it is given and computes no
// inference; toString lists what it recorded.
package fenchel.factor.multisites;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import nuts.math.Graph;
import nuts.math.Graphs;

public class MSMeasureFacto<S> {
  private final Set<S> queries;
  private final MSFactorGraph<S> factorGraph;
  private final List<String> factors = new ArrayList<String>();

  public MSMeasureFacto(Set<S> queries, MSFactorGraph<S> factorGraph, MSMFOptions options) {
    this.queries = queries;
    this.factorGraph = factorGraph;
  }

  public void addTreeCoverFactors(List<Graph<S>> trees, Set<S> richNodes, double alpha) {
    for (Graph<S> tree : trees)
      factors.add("tree(nEdges=" + Graphs.edgeSet(tree).size() + ",nRichNodes=" + richNodes.size()
          + ",alpha=" + alpha + ")");
  }

  public void addSingleNodeHMMs(Set<S> nodes, double[][] transition, double alpha) {
    for (S node : nodes)
      factors.add("hmm(" + node + ",transition=" + Arrays.deepToString(transition) + ",alpha=" + alpha + ")");
  }

  public void addPhenotypeHMM(List<S> inputs, boolean phenotype, double alpha) {
    factors.add("phenotype(inputs=" + inputs + ",affected=" + phenotype + ",alpha=" + alpha + ")");
  }

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder("MSMeasureFacto stand-in, no inference: " + factorGraph
        + ", queries=" + queries + "\n");
    for (String factor : factors) result.append(factor).append("\n");
    return result.toString();
  }
}
