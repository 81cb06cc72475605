/*
 * Contract for getting and returning arrays by size and class, plus memory release.
 */
package image.pool;

public interface CacheCleaner {

  void clearMemory();

  void trimMemory(int level);

  <T> T get(int size, Class<T> arrayClazz);

  <T> T getDirty(int size, Class<T> arrayClazz);

  <T> void put(T array);
}
