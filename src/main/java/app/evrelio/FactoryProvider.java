package app.evrelio;

import um.a_2;

import gk.e_2;

import app.repository.AttachmentRepository;

/**
 * get() fetches a repository from the provider on each call and builds a new view model every
 * time. Nothing is cached.
 */
public final class FactoryProvider implements e_2<EvreLioViewModel> {
  private final a_2<AttachmentRepository> contextProvider;

  public FactoryProvider(a_2<AttachmentRepository> contextProvider) {
    this.contextProvider =contextProvider;
  }

  public static FactoryProvider create(a_2<AttachmentRepository> contextProvider){
    return new FactoryProvider(contextProvider);
  }

  /**
   * Builds the view model from a repository the caller already holds, bypassing the provider.
   */
  public static EvreLioViewModel newInstance(AttachmentRepository attachmentRepository){
    return new EvreLioViewModel(attachmentRepository);
  }

  @Override
  public EvreLioViewModel get() {
    return newInstance(contextProvider.get());
  }
}
