// Replacement written for this project: the outside library nuts can't be had.
package nuts.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A count for each key.
 */
public class Counter<T> {
  private final Map<T, Double> counts = new HashMap<T, Double>();

  public void setCount(T key, double count) {
    counts.put(key, count);
  }

  public int size() {
    return counts.size();
  }

  /**
   * The keys, largest count first.
   */
  public Iterator<T> asPriorityQueue() {
    List<T> keys = new ArrayList<T>(counts.keySet());
    keys.sort((a, b) -> Double.compare(counts.get(b), counts.get(a)));
    return keys.iterator();
  }
}
