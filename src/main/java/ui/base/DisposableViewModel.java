package ui.base;

import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;

public class DisposableViewModel extends ViewModel {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public CompositeDisposable getDisposables() {
        return disposables;
    }

    /** The same subscriptions, under the name the Kotlin view models read (disposable). */
    public CompositeDisposable getDisposable() {
        return disposables;
    }

    @Override
    protected void onCleared() {
        // Subscriptions added through getDisposables() end when the view model is cleared.
        disposables.dispose();
        super.onCleared();
    }
}
