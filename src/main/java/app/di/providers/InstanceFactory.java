/*
 * Dagger factory whose single shared instance is created lazily by a holder class on first
 * getInstance(); each get() still builds a new NoArgsProduct.
 */
package app.di.providers;

import dagger.internal.Factory;

public final class InstanceFactory implements Factory<NoArgsProduct> {

  private static final class SingletonHolder {
    private static final InstanceFactory INSTANCE = new InstanceFactory();
  }

  @Override
  public NoArgsProduct get() {
    return newInstance();
  }

  public static InstanceFactory getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public static NoArgsProduct newInstance() {
    return new NoArgsProduct();
  }
}
