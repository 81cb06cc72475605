package zuper.features.jobs.bulkassign;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class BulkAssignActivity_MembersInjector implements MembersInjector<BulkAssignActivity> {
	/**
	 * Writes the field directly, so viewModelFactory must not be private.
	 */
	public static void injectViewModelFactory(BulkAssignActivity instance, ViewModelProvider.Factory viewModelFactory) {
		instance.viewModelFactory = viewModelFactory;
	}
}
