package app.jobdetail;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import dagger.MembersInjector;

/**
 * Sets JobDateDialog's gson and view model factory fields. Each call overwrites the previous
 * value.
 */
public final class ChatFragment_MembersInjector implements MembersInjector<JobDateDialog> {
  public static void injectGson(JobDateDialog instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectViewModelFactory(JobDateDialog instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
