/*
 * Free list of reusable objects: get takes a spare or creates a new one, and put keeps at most 20
 * spares and drops the rest.
 */
package image.pool;

import java.util.Queue;

import com.bumptech.glide.util.Util;

abstract class Pool<T extends Poolable> {

  private final Queue<T> queue = Util.createQueue(20);

  T get() {
    T result = queue.poll();
    if (result == null) {
      result = create();
    }
    return result;
  }

  public void put(T key) {
    if (queue.size() < 20) {
      queue.offer(key);
    }
  }

  abstract T create();
}
