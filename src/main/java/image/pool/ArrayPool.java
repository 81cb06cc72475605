/*
 * Describes one array type for pooling: its length, how it is allocated, a size limit and a tag.
 */
package image.pool;

interface ArrayPool<T> {
  int getElementSize(T array);

  T newArray(int size);

  int getMaxSize();

  String getTag();
}
