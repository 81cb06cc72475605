/*
 * MutableLiveData that records in an atomic flag that setValue has been called at least once, then
 * passes the value on.
 */
package app.common;

import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.atomic.AtomicBoolean;

public class ChangeTrackingLiveData<T> extends MutableLiveData<T> {

    private final AtomicBoolean valueSet = new AtomicBoolean(false);

    @Override
    public void setValue(T value) {

        this.valueSet.set(true);
        super.setValue(value);
    }
}
