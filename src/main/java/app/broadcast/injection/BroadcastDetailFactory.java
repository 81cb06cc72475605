package app.broadcast.injection;

import app.broadcast.BroadcastRepository;

import gk.e_2;

import um.a_2;

/**
 * Each get() asks the repository provider anew and returns a fresh BroadcastDetailViewModel;
 * provideInstance builds one without a factory.
 */
public final class BroadcastDetailFactory implements e_2<BroadcastDetailViewModel> {
    public static BroadcastDetailViewModel provideInstance(BroadcastRepository repository) {
        return new BroadcastDetailViewModel(repository);
    }

    public static BroadcastDetailFactory create(a_2<BroadcastRepository> dependencyProvider) {
        return new BroadcastDetailFactory(dependencyProvider);
    }

    @Override
    public BroadcastDetailViewModel get() {
        return BroadcastDetailFactory.provideInstance(dependencyProvider.get());
    }

  private final a_2<BroadcastRepository> dependencyProvider;

  public BroadcastDetailFactory(a_2<BroadcastRepository> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }
}
