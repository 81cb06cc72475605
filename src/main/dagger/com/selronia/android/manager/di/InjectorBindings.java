/*
 * Registers 45 class-keyed injector factories for login, home, job list, filter, product, asset
 * and image screens, one for each subcomponent listed in the module annotation. Each @Binds method
 * upcasts a subcomponent's builder to AndroidInjector.Factory<?> and stores it under the class of
 * the activity or fragment it injects. When that object injects itself, dagger.android looks up
 * its exact runtime class in this map and fails if no entry exists. The listing and the bindings
 * must change together, because a subcomponent absent from the annotation has no builder to bind.
 * Two entries with the same class key anywhere in the component stop the graph from building.
 */
package com.selronia.android.manager.di;

import app.di4.AssetDetailActivitySubcomponent;
import app.di4.CategoryFilterSubcomponent;
import app.di4.EmployeesFragmentSubcomponent;
import app.di4.TeamsFragmentSubcomponent;
import app.employees.EmployeesFragment;
import app.teams.ui.TeamsFragment;
import app.di4.ConfigurationSyncActivityInjector;
import app.di4.CustomerListFragmentSubcomponent;
import app.di4.EstimateSortDialogFragmentSubcomponent;
import app.di4.FilterDialogFragmentSubcomponent;
import app.di4.InvoiceFilterDialogFragmentSubcomponent;
import app.di4.InvoiceSortBottomSheetSubcomponent;
import app.di4.ImageEditorActivitySubcomponent;
import app.di4.ImageViewerSubcomponent;
import app.di4.LocationSubcomponent;
import app.di4.NotificationSubcomponent;
import app.di4.JobFilterDialogSubcomponent;
import app.di4.JobSortSheetSubcomponent;
import app.di4.JobListingFragmentSubcomponent;
import app.di4.JobEditDialogSubcomponent;
import app.di4.JobDateDialogSubcomponent;
import app.jobdetail.JobDateDialog;
import app.jobdetail.JobEditDialog;
import app.di4.SharedImageViewerActivityInjector;
import app.di4.ForgotPasswordActivitySubcomponent;
import app.di4.HomeActivitySubcomponent;
import app.di4.LoginActivityInjector;
import app.di4.OnboardingActivitySubcomponent;
import app.di4.SplashActivityInjector;
import app.di4.DeepLinkDispatcherActivityInjector;
import app.di4.SsoWebViewActivityInjector;
import app.di4.LoginFragment2Subcomponent;
import app.di4.JobFilterFragmentSubcomponent;
import app.di4.ScheduleFragmentSubcomponent;
import app.filter.JobFilterFragment;
import app.filter.ScheduleFragment;
import app.di4.LoginFragmentSubcomponent;
import app.injection2.LoginFragment;
import app.filter2.EstimateSortDialogFragment;
import app.filter2.FilterDialogFragment;
import app.injection2.LoginFragment2;
import app.notification.NotificationFragment;
import app.jobs3.JobListingFragment;
import app.jobs3.JobSortSheet;
import app.ui.layout.JobFilterDialog;
import app.di4.ProductSortDialogFragmentSubcomponent;
import app.di4.LoginFragmentSubcomponent;
import app.injection2.LoginFragment;
import app.injection2.LoginFragment2;
import app.products.listing.CategoryFilterFragment;
import app.products.listing.ProductSortDialogFragment;
import app.products.listing.ProductListFragment;
import app.di4.ProductListSubcomponent;
import app.di4.ProductDetailSubcomponent;
import app.di4.ProductDetailFragmentSubcomponent;
import app.di4.ProductFilesFragmentSubcomponent;
import app.di4.ProductLocationFragmentSubcomponent;
import app.di4.ProductDetailHistoryFragmentSubcomponent;
import app.di4.SerialNumbersDialogFragmentSubcomponent;
import app.injection4.InvoiceSortBottomSheet;
import app.ui.initials.CustomerListFragment;
import com.selronia.android.manager.ui.home.HomeActivity;
import com.selronia.android.manager.ui.splash.SplashActivity;
import com.selronia.android.manager.ui.deeplink.DeepLinkDispatcherActivity;
import features.location.LocationFragment;
import zuper.features.auth.configurationsync.ConfigurationSyncActivity;
import zuper.features.auth.forgotpassword.ForgotPasswordActivity;
import zuper.features.auth.login.LoginActivity;
import zuper.features.auth.login.ui.SsoWebViewActivity;
import zuper.features.auth.onboarding.OnboardingActivity;

import dagger.Binds;
import zuper.features.shared.imageeditor.ImageEditorActivity;
import zuper.features.shared.imageviewer.ImageViewerActivity;
import zuper.features.shared.imageviewer.SharedImageViewerActivity;
import app.di4.OrganizationFilterSubcomponent;
import app.di4.PropertyFilterDialogSubcomponent;
import app.di4.OrderFilterDialogSubcomponent;
import contractfilter.OrderFilterDialog;
import app.propertyfilter.PropertyFilterDialog;
import dagger.Module;
import organizationfilter.OrganizationFilterFragment;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds each activity, fragment, service and receiver to its injector (the AndroidInjector
 * interfaces in app/di4, app/di, app/inject*, app/injection*, made subcomponents).
 */
@Module(subcomponents = {
        EmployeesFragmentSubcomponent.class,
        TeamsFragmentSubcomponent.class,
        SplashActivityInjector.class,
        DeepLinkDispatcherActivityInjector.class,
        OnboardingActivitySubcomponent.class,
        LoginActivityInjector.class,
        LoginFragmentSubcomponent.class,
        LoginFragment2Subcomponent.class,
        SsoWebViewActivityInjector.class,
        ForgotPasswordActivitySubcomponent.class,
        ConfigurationSyncActivityInjector.class,
        ImageViewerSubcomponent.class,
        SharedImageViewerActivityInjector.class,
        ImageEditorActivitySubcomponent.class,
        AssetDetailActivitySubcomponent.class,
        app.di4.AssetsListingFragmentSubcomponent.class,
        app.di4.AddEstimateItemActivitySubcomponent.class,
        app.di4.ProductGroupPickerSubcomponent.class,
        NotificationSubcomponent.class,
        LocationSubcomponent.class,
        HomeActivitySubcomponent.class,
        JobListingFragmentSubcomponent.class,
        JobFilterDialogSubcomponent.class,
        JobSortSheetSubcomponent.class,
        JobEditDialogSubcomponent.class,
        JobDateDialogSubcomponent.class,
        ScheduleFragmentSubcomponent.class,
        JobFilterFragmentSubcomponent.class,
        ProductSortDialogFragmentSubcomponent.class,
        CategoryFilterSubcomponent.class,
        CustomerListFragmentSubcomponent.class,
        FilterDialogFragmentSubcomponent.class,
        EstimateSortDialogFragmentSubcomponent.class,
        InvoiceFilterDialogFragmentSubcomponent.class,
        InvoiceSortBottomSheetSubcomponent.class,
        OrganizationFilterSubcomponent.class,
        PropertyFilterDialogSubcomponent.class,
        OrderFilterDialogSubcomponent.class,
        ProductListSubcomponent.class,
        ProductDetailSubcomponent.class,
        ProductDetailFragmentSubcomponent.class,
        ProductFilesFragmentSubcomponent.class,
        ProductLocationFragmentSubcomponent.class,
        ProductDetailHistoryFragmentSubcomponent.class,
        SerialNumbersDialogFragmentSubcomponent.class,
})
public abstract class InjectorBindings {

    // The key is SplashActivity's exact class and lookup uses the runtime class, so a subclass of
    // SplashActivity would not match this entry and would need its own.
    @Binds
    @IntoMap
    @ClassKey(SplashActivity.class)
    abstract AndroidInjector.Factory<?> splashActivity(SplashActivityInjector.Builder factory);

    // Deep links reach DeepLinkDispatcherActivity, which is injected through its own
    // Injector-named subcomponent, the same pattern as the splash entry.
    @Binds
    @IntoMap
    @ClassKey(DeepLinkDispatcherActivity.class)
    abstract AndroidInjector.Factory<?> deepLinkDispatcherActivity(DeepLinkDispatcherActivityInjector.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(OnboardingActivity.class)
    abstract AndroidInjector.Factory<?> onboardingActivity(OnboardingActivitySubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(LoginActivity.class)
    abstract AndroidInjector.Factory<?> loginActivity(LoginActivityInjector.Builder factory);

    // LoginFragment and LoginFragment2 are distinct classes and therefore distinct keys. Each is
    // wired to its own subcomponent, so injecting one never uses the other's graph.
    @Binds
    @IntoMap
    @ClassKey(LoginFragment.class)
    abstract AndroidInjector.Factory<?> loginFragment(LoginFragmentSubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(LoginFragment2.class)
    abstract AndroidInjector.Factory<?> loginFragment2(LoginFragment2Subcomponent.Builder factory);

    // The single sign-on web view activity has its own injector, separate from LoginActivity's,
    // even though both come from the login feature.
    @Binds
    @IntoMap
    @ClassKey(SsoWebViewActivity.class)
    abstract AndroidInjector.Factory<?> ssoWebViewActivity(SsoWebViewActivityInjector.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(ForgotPasswordActivity.class)
    abstract AndroidInjector.Factory<?> forgotPasswordActivity(ForgotPasswordActivitySubcomponent.Builder factory);

    // ConfigurationSyncActivity is keyed on its own class, and its injector is the Injector-named
    // subcomponent listed above.
    @Binds
    @IntoMap
    @ClassKey(ConfigurationSyncActivity.class)
    abstract AndroidInjector.Factory<?> configurationSyncActivity(ConfigurationSyncActivityInjector.Builder factory);

    // The parameter is the nested builder the subcomponent declares, here named
    // ImageViewerSubcomponentBuilder. @Binds only needs that type to extend
    // AndroidInjector.Factory.
    @Binds
    @IntoMap
    @ClassKey(ImageViewerActivity.class)
    abstract AndroidInjector.Factory<?> imageViewerActivity(ImageViewerSubcomponent.ImageViewerSubcomponentBuilder factory);

    // SharedImageViewerActivity is keyed apart from ImageViewerActivity and injected by its own
    // subcomponent.
    @Binds
    @IntoMap
    @ClassKey(SharedImageViewerActivity.class)
    abstract AndroidInjector.Factory<?> sharedImageViewerActivity(SharedImageViewerActivityInjector.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(ImageEditorActivity.class)
    abstract AndroidInjector.Factory<?> imageEditorActivity(ImageEditorActivitySubcomponent.Builder factory);

    // The key is written fully qualified because AssetDetailActivity is not imported. The map key
    // is the class object, so the spelling has no effect on lookup.
    @Binds
    @IntoMap
    @ClassKey(zuper.features.asset.assetdetail.AssetDetailActivity.class)
    abstract AndroidInjector.Factory<?> assetDetailActivity(AssetDetailActivitySubcomponent.Builder factory);

    // Both the key and the subcomponent builder are written fully qualified, for the same reason
    // as the asset detail entry above.
    @Binds
    @IntoMap
    @ClassKey(zuper.features.estimate_invoice_common.lineitem.AddEstimateItemActivity.class)
    abstract AndroidInjector.Factory<?> addEstimateItemActivity(app.di4.AddEstimateItemActivitySubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(zuper.features.products.productgrouppicker.ProductGroupPickerActivity.class)
    abstract AndroidInjector.Factory<?> productGroupPickerActivity(app.di4.ProductGroupPickerSubcomponent.ProductGroupPickerSubcomponentBuilder factory);

    // NotificationFragment and LocationFragment, in the next entry, both bind nested builders
    // named after their subcomponents. Changing either name means changing the parameter type
    // here.
    @Binds
    @IntoMap
    @ClassKey(NotificationFragment.class)
    abstract AndroidInjector.Factory<?> notificationFragment(NotificationSubcomponent.NotificationSubcomponentBuilder factory);

    @Binds
    @IntoMap
    @ClassKey(LocationFragment.class)
    abstract AndroidInjector.Factory<?> locationFragment(LocationSubcomponent.LocationSubcomponentBuilder factory);

    // JobListingFragment's injector. The dialogs and sheet opened from the job list follow as
    // separate entries, each with its own subcomponent.
    @Binds
    @IntoMap
    @ClassKey(JobListingFragment.class)
    abstract AndroidInjector.Factory<?> jobListingFragment(JobListingFragmentSubcomponent.Builder factory);

    // JobEditDialog and JobDateDialog come from the job detail package but are registered here.
    // They land in the same class-keyed map as long as this module and the job detail module feed
    // one component.
    @Binds
    @IntoMap
    @ClassKey(JobEditDialog.class)
    abstract AndroidInjector.Factory<?> jobEditDialog(JobEditDialogSubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(JobDateDialog.class)
    abstract AndroidInjector.Factory<?> jobDateDialog(JobDateDialogSubcomponent.Builder factory);

    // JobFilterDialog and JobFilterFragment, bound further down, are separate classes with
    // separate keys and subcomponents.
    @Binds
    @IntoMap
    @ClassKey(JobFilterDialog.class)
    abstract AndroidInjector.Factory<?> jobFilterDialog(JobFilterDialogSubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(JobSortSheet.class)
    abstract AndroidInjector.Factory<?> jobSortSheet(JobSortSheetSubcomponent.Builder factory);

    // ScheduleFragment is imported from the same filter package as JobFilterFragment and is bound
    // to its own subcomponent.
    @Binds
    @IntoMap
    @ClassKey(ScheduleFragment.class)
    abstract AndroidInjector.Factory<?> scheduleFragment(ScheduleFragmentSubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(JobFilterFragment.class)
    abstract AndroidInjector.Factory<?> jobFilterFragment(JobFilterFragmentSubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(ProductSortDialogFragment.class)
    abstract AndroidInjector.Factory<?> productSortDialogFragment(ProductSortDialogFragmentSubcomponent.Builder factory);

    // CategoryFilterFragment is injected by CategoryFilterSubcomponent through its longer nested
    // builder name.
    @Binds
    @IntoMap
    @ClassKey(CategoryFilterFragment.class)
    abstract AndroidInjector.Factory<?> categoryFilterFragment(CategoryFilterSubcomponent.CategoryFilterSubcomponentBuilder factory);

    @Binds
    @IntoMap
    @ClassKey(CustomerListFragment.class)
    abstract AndroidInjector.Factory<?> customerListFragment(CustomerListFragmentSubcomponent.Builder factory);

    // This key is app.filter2.FilterDialogFragment, the imported class, which the method name
    // calls the estimate filter dialog.
    @Binds
    @IntoMap
    @ClassKey(FilterDialogFragment.class)
    abstract AndroidInjector.Factory<?> estimateFilterDialog(FilterDialogFragmentSubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(EstimateSortDialogFragment.class)
    abstract AndroidInjector.Factory<?> estimateSortDialog(EstimateSortDialogFragmentSubcomponent.Builder factory);

    // A second class also named FilterDialogFragment, from app.injection4, is written fully
    // qualified so it does not clash with the import. As a different class object it is a
    // different key, and it maps to the invoice filter subcomponent.
    @Binds
    @IntoMap
    @ClassKey(app.injection4.FilterDialogFragment.class)
    abstract AndroidInjector.Factory<?> invoiceFilterDialog(InvoiceFilterDialogFragmentSubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(InvoiceSortBottomSheet.class)
    abstract AndroidInjector.Factory<?> invoiceSortBottomSheet(InvoiceSortBottomSheetSubcomponent.Builder factory);

    // OrganizationFilterFragment, PropertyFilterDialog and OrderFilterDialog each have their own
    // key and subcomponent, even though all three are filter screens.
    @Binds
    @IntoMap
    @ClassKey(OrganizationFilterFragment.class)
    abstract AndroidInjector.Factory<?> organizationFilterFragment(OrganizationFilterSubcomponent.OrganizationFilterSubcomponentBuilder factory);

    @Binds
    @IntoMap
    @ClassKey(PropertyFilterDialog.class)
    abstract AndroidInjector.Factory<?> propertyFilterDialog(PropertyFilterDialogSubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(OrderFilterDialog.class)
    abstract AndroidInjector.Factory<?> orderFilterDialog(OrderFilterDialogSubcomponent.Builder factory);

    // EmployeesFragment and TeamsFragment, in the next entry, appear first in the module's
    // subcomponent list but are bound here. Order in the list and among the methods has no effect
    // on the map.
    @Binds
    @IntoMap
    @ClassKey(EmployeesFragment.class)
    abstract AndroidInjector.Factory<?> employeesFragment(EmployeesFragmentSubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(TeamsFragment.class)
    abstract AndroidInjector.Factory<?> teamsFragment(TeamsFragmentSubcomponent.Builder factory);

    // HomeActivity's injector is bound here. The dashboard fragment it shows is bound in the
    // dashboard module with its own subcomponent.
    @Binds
    @IntoMap
    @ClassKey(HomeActivity.class)
    abstract AndroidInjector.Factory<?> homeActivity(HomeActivitySubcomponent.Builder factory);

    // ProductListFragment uses a builder with the long nested name, like ProductDetailActivity in
    // the next entry.
    @Binds
    @IntoMap
    @ClassKey(ProductListFragment.class)
    abstract AndroidInjector.Factory<?> productListFragment(ProductListSubcomponent.ProductListSubcomponentBuilder factory);

    @Binds
    @IntoMap
    @ClassKey(zuper.features.products.productdetail.ProductDetailActivity.class)
    abstract AndroidInjector.Factory<?> productDetailActivity(ProductDetailSubcomponent.ProductDetailSubcomponentBuilder factory);

    // The product detail fragments are keyed by fully qualified names from the productdetail
    // package. Each one is paired with its own builder.
    @Binds
    @IntoMap
    @ClassKey(productdetail.ProductDetailFragment.class)
    abstract AndroidInjector.Factory<?> productDetailFragment(ProductDetailFragmentSubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(productdetail.ProductFilesFragment.class)
    abstract AndroidInjector.Factory<?> productFilesFragment(ProductFilesFragmentSubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(productdetail.ProductLocationFragment.class)
    abstract AndroidInjector.Factory<?> productLocationFragment(ProductLocationFragmentSubcomponent.Builder factory);

    // ProductTransactionFragment's key maps to ProductDetailHistoryFragmentSubcomponent. The map
    // pairs the class with that builder regardless of the differing names.
    @Binds
    @IntoMap
    @ClassKey(productdetail.ProductTransactionFragment.class)
    abstract AndroidInjector.Factory<?> productTransactionFragment(ProductDetailHistoryFragmentSubcomponent.Builder factory);

    // SerialNumbersDialogFragment, a dialog in the productdetail package, is injected by its own
    // subcomponent.
    @Binds
    @IntoMap
    @ClassKey(productdetail.SerialNumbersDialogFragment.class)
    abstract AndroidInjector.Factory<?> serialNumbersDialogFragment(SerialNumbersDialogFragmentSubcomponent.Builder factory);

    // Both sides are fully qualified. This is the only binding for AssetsListingFragment, whose
    // subcomponent is also listed fully qualified in the module annotation.
    @Binds
    @IntoMap
    @ClassKey(app.assets.AssetsListingFragment.class)
    abstract AndroidInjector.Factory<?> assetsListingFragment(app.di4.AssetsListingFragmentSubcomponent.Builder factory);
}
