/*
 * Builds EvreLioViewModel instances. Each get asks the provider for an AttachmentRepository and
 * constructs a new view model from it, so this class reuses no instance. contextProvider holds
 * that repository provider.
 */
package app.evrelio;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.repository.AttachmentRepository;

public final class FactoryProvider implements Factory<EvreLioViewModel> {
  private final Provider<AttachmentRepository> contextProvider;

  public FactoryProvider(Provider<AttachmentRepository> contextProvider) {
    this.contextProvider =contextProvider;
  }

  public static FactoryProvider create(Provider<AttachmentRepository> contextProvider){
    return new FactoryProvider(contextProvider);
  }

  public static EvreLioViewModel newInstance(AttachmentRepository attachmentRepository){
    return new EvreLioViewModel(attachmentRepository);
  }

  @Override
  public EvreLioViewModel get() {
    return newInstance(contextProvider.get());
  }
}
