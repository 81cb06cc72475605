package app.di4;

import dagger.Subcomponent;
import app.injection.EstimateNotesFragment;

/**
 * Injects EstimateNotesFragment members; Builder produces the injector for each instance.
 */
@Subcomponent
public interface EstimateNotesFragmentSubcomponent extends dagger.android.AndroidInjector<EstimateNotesFragment> {
    @Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<EstimateNotesFragment> {}
}
