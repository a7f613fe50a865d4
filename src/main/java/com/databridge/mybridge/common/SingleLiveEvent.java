/*
 * Delivers each value at most once through observeMe: setValue raises a flag, and the observer
 * wrapper must clear that flag before it passes the value on.
 */
package com.databridge.mybridge.common;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A MutableLiveData whose observer, attached with observeMe, gets each value once: a screen that
 * comes back does not see the last event again. In Java, so that Kotlin callers keep the value
 * property while setValue is overridden.
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {
    private final AtomicBoolean pending = new AtomicBoolean(false);

    public void observeMe(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, value -> {
            // A value that LiveData replays to a returning observer finds the flag already clear,
            // so it is dropped.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value);
            }
        });
    }

    @Override
    public void setValue(T value) {
        // The flag is raised before super.setValue, because that call dispatches at once to active
        // observers, which must see it set.
        pending.set(true);
        super.setValue(value);
    }
}
