package mivorio;

import gk.e_2;

import um.a_2;

import repository.OrganizationRepository;

import app.job3.JobService;

import customerapi.CustomerApi;

/**
 * Builds a new OrganizationDetailViewModel on every get(). Nothing is cached, so each call also
 * pulls fresh values from all three providers.
 */
public final class DetailPresenterFactory implements e_2<OrganizationDetailViewModel> {
  /**
   * detailProvider supplies the repository, tagsProvider the JobService and linksProvider the
   * CustomerApi.
   */
  private final a_2<OrganizationRepository> detailProvider;

  private final a_2<JobService> tagsProvider;

  private final a_2<CustomerApi> linksProvider;

  public DetailPresenterFactory(a_2<OrganizationRepository> detailProvider,
      a_2<JobService> tagsProvider, a_2<CustomerApi> linksProvider) {
    this.detailProvider = detailProvider;
    this.tagsProvider = tagsProvider;
    this.linksProvider = linksProvider;
  }

  public static DetailPresenterFactory create(a_2<OrganizationRepository> detailProvider,
      a_2<JobService> tagsProvider, a_2<CustomerApi> linksProvider) {
    return new DetailPresenterFactory(detailProvider, tagsProvider, linksProvider);
  }

  /**
   * Argument order must match the OrganizationDetailViewModel constructor: repository, job
   * service, customer API.
   */
  public static OrganizationDetailViewModel newInstance(OrganizationRepository detail,
      JobService tags, CustomerApi links) {
    return new OrganizationDetailViewModel(detail, tags, links);
  }

  @Override
  public OrganizationDetailViewModel get() {
    return newInstance(detailProvider.get(), tagsProvider.get(), linksProvider.get());
  }
}
