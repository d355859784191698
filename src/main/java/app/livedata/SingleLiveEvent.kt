package app.livedata

import android.os.Looper
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A MutableLiveData that hands each value set (or posted) to the observers once: a new observer,
 * for example after a rotation, does not get the last value again. The view models also set it
 * from Dispatchers.IO (`stateHolder.value = ...` inside withContext): such a value is posted to
 * the main thread instead.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { t ->
            // Only the first delivery after a new value clears the flag and reaches the observer.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }
    }

    override fun setValue(t: T?) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            postValue(t)
            return
        }
        pending.set(true)
        super.setValue(t)
    }

    /** Sends an event without a value. */
    @MainThread
    fun call() {
        value = null
    }
}
