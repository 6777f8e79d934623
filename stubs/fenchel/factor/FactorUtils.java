// Replacement written for this project: the outside library fenchel can't be had.
package fenchel.factor;

import fenchel.factor.multisites.MSFactorGraph;

public class FactorUtils {
  public static <S> MSFactorGraph<S> newFactorGraph() {
    return new MSFactorGraph<S>();
  }
}
