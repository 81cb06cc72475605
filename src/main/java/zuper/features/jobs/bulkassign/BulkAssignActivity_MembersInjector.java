/*
 * Gives a BulkAssignActivity its viewModelFactory: injectMembers takes a factory from the Dagger
 * Provider and writes it straight into the package-private field through injectViewModelFactory,
 * which must happen before the activity's onCreate reads it.
 */
package zuper.features.jobs.bulkassign;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BulkAssignActivity_MembersInjector implements MembersInjector<BulkAssignActivity> {
	private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

	public BulkAssignActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
		this.viewModelFactoryProvider = viewModelFactoryProvider;
	}

	public static void injectViewModelFactory(BulkAssignActivity instance, ViewModelProvider.Factory viewModelFactory) {
		instance.viewModelFactory = viewModelFactory;
	}

	@Override
	public void injectMembers(BulkAssignActivity instance) {
		injectViewModelFactory(instance, viewModelFactoryProvider.get());
	}
}
