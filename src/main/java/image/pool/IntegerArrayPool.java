/*
 * ArrayPool for int arrays; getMaxSize reports 4.
 */
package image.pool;

public final class IntegerArrayPool implements ArrayPool<int[]> {

  @Override
  public int getElementSize(int[] array) {
    // Counts elements, not bytes: a 10-element array gives 10, though its data takes 40 bytes.
    return array.length;
  }

  @Override
  public int[] newArray(int size) {
    return new int[size];
  }

  @Override
  public int getMaxSize() {
    return 4;
  }

  @Override
  public String getTag() {
    return "IntegerArrayPool";
  }
}
