// Replacement written for this project: the outside library fig can't be had.
package fig.basic;

import java.util.Objects;

/**
 * An ordered pair, usable as a map or set key.
 */
public class Pair<F, S> {
  private final F first;
  private final S second;

  public Pair(F first, S second) {
    this.first = first;
    this.second = second;
  }

  public static <F, S> Pair<F, S> makePair(F first, S second) {
    return new Pair<F, S>(first, second);
  }

  public static <F, S> Pair<F, S> newPair(F first, S second) {
    return new Pair<F, S>(first, second);
  }

  public F getFirst() {
    return first;
  }

  public S getSecond() {
    return second;
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof Pair)) return false;
    Pair<?, ?> other = (Pair<?, ?>) obj;
    return Objects.equals(first, other.first) && Objects.equals(second, other.second);
  }

  @Override
  public int hashCode() {
    return Objects.hash(first, second);
  }

  @Override
  public String toString() {
    return "(" + first + "," + second + ")";
  }
}
