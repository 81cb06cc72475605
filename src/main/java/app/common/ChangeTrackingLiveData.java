package app.common;

import androidx.lifecycle.g0_2;

import java.util.concurrent.atomic.AtomicBoolean;

public class ChangeTrackingLiveData<T> extends g0_2<T> {

    private final AtomicBoolean valueSet = new AtomicBoolean(false);

    @Override
    public void setValue(T value) {

        // Raised before delivery and never cleared, so it stays true after the first setValue.
        this.valueSet.set(true);
        super.setValue(value);
    }
}
