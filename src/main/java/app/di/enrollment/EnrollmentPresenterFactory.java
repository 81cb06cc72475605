/*
 * Dagger factory for EnrollmentViewModel. It holds providers for the API service and the contact
 * repository, and get builds a new view model from their current values through newInstance.
 */
package app.di.enrollment;

import api.ApiService;

import contact.ContactRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EnrollmentPresenterFactory implements Factory<EnrollmentViewModel> {
  private final Provider<ApiService> sessionProvider;

  private final Provider<ContactRepository> repositoryProvider;

  public EnrollmentPresenterFactory(
      Provider<ApiService> sessionProvider, Provider<ContactRepository> repositoryProvider) {
    this.sessionProvider = sessionProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public EnrollmentViewModel get() {
    // sessionProvider supplies the ApiService and repositoryProvider the ContactRepository,
    // matching the view model's parameter order.
    return newInstance(sessionProvider.get(), repositoryProvider.get());
  }

  public static EnrollmentPresenterFactory create(
      Provider<ApiService> sessionProvider, Provider<ContactRepository> repositoryProvider) {
    return new EnrollmentPresenterFactory(sessionProvider, repositoryProvider);
  }

  public static EnrollmentViewModel newInstance(
      ApiService apiService, ContactRepository contactRepository) {
    // Static, so a component can call it without a factory instance.
    return new EnrollmentViewModel(apiService, contactRepository);
  }
}
