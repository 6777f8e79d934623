// Replacement written for this project: the outside library nuts can't be had.
package nuts.math;

import java.util.Set;

/**
 * An undirected graph.
 */
public interface Graph<S> {
  Set<S> vertexSet();

  Set<S> nbrs(S vertex);
}
