/*
 * Creates OrganizationDetailViewModel instances for dependency injection from three providers: the
 * organisation repository, the job service and the customer API. get asks each provider for an
 * instance and passes all three to the static newInstance, which calls the constructor. The static
 * create only wraps the providers and builds nothing.
 */
package mivorio;

import dagger.internal.Factory;

import javax.inject.Provider;

import repository.OrganisationRepository;

import app.job3.JobService;

import customerapi.CustomerApi;

public final class DetailPresenterFactory implements Factory<OrganizationDetailViewModel> {
  private final Provider<OrganisationRepository> detailProvider;

  private final Provider<JobService> tagsProvider;

  private final Provider<CustomerApi> linksProvider;

  public DetailPresenterFactory(Provider<OrganisationRepository> detailProvider,
      Provider<JobService> tagsProvider, Provider<CustomerApi> linksProvider) {
    this.detailProvider = detailProvider;
    this.tagsProvider = tagsProvider;
    this.linksProvider = linksProvider;
  }

  public static DetailPresenterFactory create(Provider<OrganisationRepository> detailProvider,
      Provider<JobService> tagsProvider, Provider<CustomerApi> linksProvider) {
    return new DetailPresenterFactory(detailProvider, tagsProvider, linksProvider);
  }

  /**
   * Builds the view model directly from ready instances, with the arguments in constructor order:
   * repository, job service, API.
   */
  public static OrganizationDetailViewModel newInstance(OrganisationRepository detail,
      JobService tags, CustomerApi links) {
    return new OrganizationDetailViewModel(detail, tags, links);
  }

  /**
   * Calls each provider again on every get, so whether instances are shared depends on the
   * providers' scoping. The result is a new view model each time.
   */
  @Override
  public OrganizationDetailViewModel get() {
    return newInstance(detailProvider.get(), tagsProvider.get(), linksProvider.get());
  }
}
