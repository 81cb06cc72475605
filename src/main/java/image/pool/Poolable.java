package image.pool;

/**
 * A pooled object that hands itself back to its pool.
 */
interface Poolable {
  void offer();
}
