// Replacement written for this project: the outside library nuts can't be had.
package nuts.math;

public interface Fct<T, R> {
  R evalAt(T x);
}
