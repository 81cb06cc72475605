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

/**
 * Binds each repository or API interface to its implementation. Every method builds a new instance
 * around the et.t_2 client it receives, and the module itself keeps no state.
 */
public class PresenterModule {

    public AuthRepository provideAuthRepository(et.t_2 client) {
        return new AuthRepositoryImpl(client);
    }

    public BroadcastRepository provideBroadcastRepository(et.t_2 client) {
        return new BroadcastRepositoryImpl(client);
    }

    /**
     * The only provider here that also needs a ConfigManager besides the client.
     */
    public AccountRepository provideAccountRepository(et.t_2 client, ConfigManager configManager) {
        return new AccountRepositoryImpl(client, configManager);
    }

    public CustomerApi provideCustomerApi(et.t_2 client) {
        return new CustomerApiImpl(client);
    }

    public HistoryRepository provideHistoryRepository(et.t_2 client) {
        return new HistoryRepositoryImpl(client);
    }

    /**
     * Package-private, like several providers below, so code outside app.di4 cannot call it
     * directly.
     */
    EstimateApi provideEstimateApi(et.t_2 client) {
        return new EstimateApiClient(client);
    }

    InventoryRepository provideInventoryRepository(et.t_2 client) {
        return new InventoryRepositoryImpl(client);
    }

    public JobService provideJobService(et.t_2 client) {
        return new RetrofitJobService(client);
    }

    /**
     * RemoteApi is backed by FileUploadRepository and, unlike the others, also needs an Android
     * Context.
     */
    public RemoteApi provideRemoteApi(et.t_2 client, Context context) {
        return new FileUploadRepository(client, context);
    }

    UserRepository provideUserRepository(et.t_2 client) {
        return new UserRepositoryImpl(client);
    }

    /**
     * Here the interface is the Service and the implementation is the Repository, the reverse of
     * the other pairs.
     */
    AccessRoleService provideAccessRoleService(et.t_2 client) {
        return new AccessRoleRepository(client);
    }

    public ProductRepository provideProductRepository(et.t_2 client) {
        return new ProductRepositoryImpl(client);
    }

    AttachmentRepository provideAttachmentRepository(et.t_2 client) {
        return new AttachmentRepositoryImpl(client);
    }

    SkillsRepository provideSkillsRepository(et.t_2 client) {
        return new SkillsRepositoryImpl(client);
    }

    public TeamRepository provideTeamRepository(et.t_2 client) {
        return new TeamRepositoryImpl(client);
    }

    public ContactRepository provideContactRepository(et.t_2 client) {
        return new ContactRepositoryImpl(client);
    }

    public RemoteDataRepository provideRemoteDataRepository(et.t_2 client) {
        return new RemoteDataRepositoryImpl(client);
    }

    public ApiService provideApiService(et.t_2 client) {
        return new ApiServiceImpl(client);
    }

}
