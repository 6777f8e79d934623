// Replacement written for this project: the outside library nuts can't be had.
package nuts.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollUtils {
  /**
   * The list stored under key, after storing a new empty one if there was none.
   */
  public static <K, V> List<V> getNoNullList(Map<K, List<V>> map, K key) {
    return map.computeIfAbsent(key, k -> new ArrayList<V>());
  }

  public static <T> List<T> list() {
    return new ArrayList<T>();
  }

  public static <K, V> Map<K, V> map() {
    return new HashMap<K, V>();
  }
}
