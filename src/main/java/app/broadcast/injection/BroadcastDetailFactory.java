/*
 * Creates a new BroadcastDetailViewModel on each get() by reading a BroadcastRepository from the
 * stored provider and passing it to provideInstance. create and the constructor only keep the
 * provider, so the repository is fetched lazily, once per view model.
 */
package app.broadcast.injection;

import app.broadcast.BroadcastRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BroadcastDetailFactory implements Factory<BroadcastDetailViewModel> {
    public static BroadcastDetailViewModel provideInstance(BroadcastRepository repository) {
        return new BroadcastDetailViewModel(repository);
    }

    public static BroadcastDetailFactory create(Provider<BroadcastRepository> dependencyProvider) {
        return new BroadcastDetailFactory(dependencyProvider);
    }

    @Override
    public BroadcastDetailViewModel get() {
        return BroadcastDetailFactory.provideInstance(dependencyProvider.get());
    }

  private final Provider<BroadcastRepository> dependencyProvider;

  public BroadcastDetailFactory(Provider<BroadcastRepository> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }
}
