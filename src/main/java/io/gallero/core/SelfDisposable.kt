package io.gallero.core

import android.os.Handler
import android.os.Looper

// Creates the native instance on demand and releases it after disposeTimeoutMs without use.
abstract class SelfDisposable(private val disposeTimeoutMs: Long = DISPOSE_TIMEOUT_MS) {

    companion object {
        const val DISPOSE_TIMEOUT_MS = 5_000L
    }

    abstract fun ctor(): Long

    abstract fun dtor(nativeImplPtr: Long)

    private var nativeImplPtr: Long = 0L

    private val handler by lazy { Handler(Looper.getMainLooper()) }

    private val disposeRunnable by lazy { Runnable { dispose() } }

    /**
     * Synchronized with runDisposing, so the timed dispose cannot free the pointer while it is in
     * use.
     */
    @Synchronized
    fun dispose() {
        if (nativeImplPtr != 0L) {
            dtor(nativeImplPtr)
            nativeImplPtr = 0L
        }
    }

    @Synchronized
    fun <T> runDisposing(recognizeFunc: (currentNativeImplPtr: Long) -> T): T {
        // Cancel any pending dispose before use, so the instance cannot be released during the
        // call.
        handler.removeCallbacks(disposeRunnable)
        // 0L means there is no native instance, so create and configure one.
        if (nativeImplPtr == 0L) {
            nativeImplPtr = ctor()
            configureNative(nativeImplPtr)
        }
        try {
            return recognizeFunc(nativeImplPtr)
        } finally {
            // The timer restarts after every call, even one that throws. With 5000 ms, the
            // instance is freed 5 s after the last use.
            handler.postDelayed(disposeRunnable, disposeTimeoutMs)
        }
    }

    open fun configureNative(nativeImplPtr: Long) {}

    /**
     * Frees the native instance if the timer never ran.
     */
    fun finalize() {
        dispose()
    }
}
