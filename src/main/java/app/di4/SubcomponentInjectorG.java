/*
 * Declares an AndroidInjector type for Model, with a nested factory Builder.
 */
package app.di4;

import dagger.android.AndroidInjector;
import app.presenter2.Model;

public interface SubcomponentInjectorG extends AndroidInjector<Model> {
    interface Builder extends AndroidInjector.Factory<Model> {}
}
