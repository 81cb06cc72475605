package ui.base;

import androidx.lifecycle.r0_2;

import app.rx.CompositeDisposable;

public class DisposableViewModel extends r0_2 {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    protected void onCleared() {
        // Subscriptions added through getDisposables() end when the view model is cleared.
        disposables.dispose();
        super.onCleared();
    }
}
