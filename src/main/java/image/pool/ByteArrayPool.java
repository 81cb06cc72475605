/*
 * ArrayPool for byte arrays; an array's size is its length, and getMaxSize reports 1.
 */
package image.pool;

public final class ByteArrayPool implements ArrayPool<byte[]> {
  @Override
  public int getElementSize(byte[] array) {
    // Counts elements, which for bytes is also the byte count.
    return array.length;
  }

  @Override
  public byte[] newArray(int size) {
    return new byte[size];
  }

  @Override
  public int getMaxSize() {
    return 1;
  }

  @Override
  public String getTag() {
    return "ByteArrayPool";
  }
}
