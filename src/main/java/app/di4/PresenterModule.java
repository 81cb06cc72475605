/*
 * Supplies the network-backed repositories and API clients used by the factories in this package,
 * such as AuthRepositoryFactory, which call these methods and null-check the result. Most methods
 * need only the retrofit2.Retrofit client; provideAccountRepository also needs a ConfigManager and
 * provideRemoteApi a Context, so both must be bound elsewhere in the same graph.
 */
package app.di4;

import account.AccountRepository;
import account.AccountRepositoryImpl;
import android.content.Context;
import api.ApiService;
import api.ApiServiceImpl;
import app.accessrole.AccessRoleRepository;
import app.accessrole.AccessRoleService;
import app.broadcast.BroadcastRepository;
import app.broadcast.BroadcastRepositoryImpl;
import app.config2.ConfigManager;
import app.data.repo.EstimateApi;
import app.data.repo.EstimateApiClient;
import app.job3.JobService;
import app.job3.RetrofitJobService;
import app.skills.SkillsRepository;
import app.skills.SkillsRepositoryImpl;
import app.upload3.FileUploadRepository;
import app.upload3.RemoteApi;
import app.repository.AttachmentRepository;
import app.repository.AttachmentRepositoryImpl;
import auth.AuthRepository;
import auth.AuthRepositoryImpl;
import contact.ContactRepository;
import contact.ContactRepositoryImpl;
import customerapi.CustomerApi;
import customerapi.CustomerApiImpl;
import history.HistoryRepository;
import history.HistoryRepositoryImpl;
import inventory.InventoryRepository;
import inventory.InventoryRepositoryImpl;
import product.ProductRepository;
import product.ProductRepositoryImpl;
import remote.RemoteDataRepository;
import remote.RemoteDataRepositoryImpl;
import team.TeamRepository;
import team.TeamRepositoryImpl;
import user.UserRepository;
import user.UserRepositoryImpl;
import dagger.Module;
import dagger.Provides;

/**
 * Binds each repository or API interface to its implementation. Every method builds a new instance
 * around the retrofit2.Retrofit client it receives, and the module itself keeps no state.
 */
@Module
public class PresenterModule {

    /**
     * None of these methods carries a scope annotation, so Dagger calls the method again each time
     * the binding is requested and every injection site gets its own implementation object.
     */
    @Provides
    public AuthRepository provideAuthRepository(retrofit2.Retrofit client) {
        return new AuthRepositoryImpl(client);
    }

    @Provides
    public BroadcastRepository provideBroadcastRepository(retrofit2.Retrofit client) {
        return new BroadcastRepositoryImpl(client);
    }

    /**
     * One of two bindings here with a second dependency; a missing ConfigManager binding fails the
     * graph when Dagger processes it at compile time, not at runtime.
     */
    @Provides
    public AccountRepository provideAccountRepository(retrofit2.Retrofit client, ConfigManager configManager) {
        return new AccountRepositoryImpl(client, configManager);
    }

    @Provides
    public CustomerApi provideCustomerApi(retrofit2.Retrofit client) {
        return new CustomerApiImpl(client);
    }

    @Provides
    public HistoryRepository provideHistoryRepository(retrofit2.Retrofit client) {
        return new HistoryRepositoryImpl(client);
    }

    /**
     * Package-private provides methods such as this one stay callable by the Dagger factories
     * generated into app.di4, but not by code in other packages.
     */
    @Provides
    EstimateApi provideEstimateApi(retrofit2.Retrofit client) {
        return new EstimateApiClient(client);
    }

    @Provides
    InventoryRepository provideInventoryRepository(retrofit2.Retrofit client) {
        return new InventoryRepositoryImpl(client);
    }

    @Provides
    public JobService provideJobService(retrofit2.Retrofit client) {
        return new RetrofitJobService(client);
    }

    /**
     * RemoteApi is satisfied by FileUploadRepository, which receives the Android Context alongside
     * the client.
     */
    @Provides
    public RemoteApi provideRemoteApi(retrofit2.Retrofit client, Context context) {
        return new FileUploadRepository(client, context);
    }

    @Provides
    UserRepository provideUserRepository(retrofit2.Retrofit client) {
        return new UserRepositoryImpl(client);
    }

    /**
     * The bound key is AccessRoleService and the implementation is AccessRoleRepository; a
     * consumer must request the service type to receive it.
     */
    @Provides
    AccessRoleService provideAccessRoleService(retrofit2.Retrofit client) {
        return new AccessRoleRepository(client);
    }

    @Provides
    public ProductRepository provideProductRepository(retrofit2.Retrofit client) {
        return new ProductRepositoryImpl(client);
    }

    @Provides
    AttachmentRepository provideAttachmentRepository(retrofit2.Retrofit client) {
        return new AttachmentRepositoryImpl(client);
    }

    @Provides
    SkillsRepository provideSkillsRepository(retrofit2.Retrofit client) {
        return new SkillsRepositoryImpl(client);
    }

    @Provides
    public TeamRepository provideTeamRepository(retrofit2.Retrofit client) {
        return new TeamRepositoryImpl(client);
    }

    @Provides
    public ContactRepository provideContactRepository(retrofit2.Retrofit client) {
        return new ContactRepositoryImpl(client);
    }

    @Provides
    public RemoteDataRepository provideRemoteDataRepository(retrofit2.Retrofit client) {
        return new RemoteDataRepositoryImpl(client);
    }

    /**
     * ApiService is also the type JobCreatorFactory resolves for the work-hours job, so that job
     * receives an ApiServiceImpl whenever its graph uses this module.
     */
    @Provides
    public ApiService provideApiService(retrofit2.Retrofit client) {
        return new ApiServiceImpl(client);
    }

}
