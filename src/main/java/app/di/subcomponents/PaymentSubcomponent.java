/*
 * Declares an AndroidInjector for PaymentScreen, plus a nested AndroidInjector.Factory for
 * building it.
 */
package app.di.subcomponents;

import app.screens.PaymentScreen;

import dagger.android.AndroidInjector;

public interface PaymentSubcomponent extends AndroidInjector<PaymentScreen> {
    interface Builder extends AndroidInjector.Factory<PaymentScreen> {

    }
}
