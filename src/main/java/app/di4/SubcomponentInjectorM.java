/*
 * Declares an AndroidInjector type for DialogScreen, with a nested Builder extending
 * AndroidInjector.Factory.
 */
package app.di4;

import dagger.android.AndroidInjector;
import dialog.DialogScreen;

public interface SubcomponentInjectorM extends AndroidInjector<DialogScreen> {
    interface Builder extends AndroidInjector.Factory<DialogScreen> {}
}
