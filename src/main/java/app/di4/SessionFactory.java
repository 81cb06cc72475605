/*
 * Supplies an AttachmentRepository by handing a Retrofit from the injected provider to
 * PresenterModule.provideAttachmentRepository. get() goes through the static proxy, which can also
 * be called directly with a module and a Retrofit.
 */
package app.di4;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import app.repository.AttachmentRepository;

public final class SessionFactory implements Factory<AttachmentRepository> {
  private final PresenterModule module;

  private final Provider<Retrofit> provider;

  public SessionFactory(PresenterModule module, Provider<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public AttachmentRepository get() {
    // Each get() reads the Retrofit provider again and calls the module again; reuse depends on
    // them.
    return proxyProvideSession(module, provider.get());
  }

  public static SessionFactory create(PresenterModule module,
      Provider<Retrofit> provider) {
    return new SessionFactory(module, provider);
  }

  public static AttachmentRepository proxyProvideSession(PresenterModule instance,
      Retrofit restClient) {
    // checkNotNull turns a null repository from the module into a NullPointerException.
    return Preconditions.checkNotNull(instance.provideAttachmentRepository(restClient));
  }
}
