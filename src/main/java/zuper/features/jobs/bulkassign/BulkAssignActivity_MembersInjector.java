package zuper.features.jobs.bulkassign;

import androidx.lifecycle.ViewModelProvider;

import dk.b_2;

public final class BulkAssignActivity_MembersInjector implements b_2<BulkAssignActivity> {
	/**
	 * Writes the field directly, so viewModelFactory must not be private.
	 */
	public static void injectViewModelFactory(BulkAssignActivity instance, ViewModelProvider.Factory viewModelFactory) {
		instance.viewModelFactory = viewModelFactory;
	}
}
