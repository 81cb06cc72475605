/*
 * Process-wide LRU cache of Lottie compositions, keyed by string and reached through the shared
 * getInstance object. A null key is ignored: get returns null and put stores nothing.
 */
package app.font2;

import com.airbnb.lottie.LottieComposition;

/** Caches compositions based on their keys. */
public class CompositionCache {
  /**
   * With the default entry size of 1, this holds at most 20 compositions and evicts the least
   * recently used one first.
   */
  private final androidx.collection.LruCache<String, LottieComposition> cache =
      new androidx.collection.LruCache<>(20);
  private static final CompositionCache INSTANCE = new CompositionCache();

  CompositionCache() {}

  public static CompositionCache getInstance() {
    return INSTANCE;
  }

  public LottieComposition get(String cacheKey) {
    if (cacheKey == null) {
      return null;
    }
    return cache.get(cacheKey);
  }

  public void put(String cacheKey, LottieComposition composition) {
    if (cacheKey == null) {
      return;
    }
    cache.put(cacheKey, composition);
  }
}
