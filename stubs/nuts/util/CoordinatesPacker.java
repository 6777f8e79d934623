// Replacement written for this project: the outside library nuts can't be had.
package nuts.util;

/**
 * Packs coordinates (x_0, ..., x_n), x_d in [0, sizes[d]), into one integer and back; the last
 * coordinate varies fastest.
 */
public class CoordinatesPacker {
  private final int[] sizes;

  public CoordinatesPacker(int... sizes) {
    this.sizes = sizes;
  }

  public int coord2int(int... coords) {
    int code = 0;
    for (int d = 0; d < sizes.length; d++) {
      if (coords[d] < 0 || coords[d] >= sizes[d]) throw new IndexOutOfBoundsException("coordinate " + d);
      code = code * sizes[d] + coords[d];
    }
    return code;
  }

  public int[] int2coord(int code) {
    int[] coords = new int[sizes.length];
    for (int d = sizes.length - 1; d >= 0; d--) {
      coords[d] = code % sizes[d];
      code /= sizes[d];
    }
    return coords;
  }

  public int size() {
    int size = 1;
    for (int s : sizes) size *= s;
    return size;
  }
}
