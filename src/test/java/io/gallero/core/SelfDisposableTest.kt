/*
 * Checks SelfDisposable's timing with a fake native handle: ctor counts up and dtor records what
 * it frees, and idleFor on the main looper moves the clock. Each use restarts a five-second wait,
 * a later use builds handle 2, and a use whose block throws is still freed.
 */
package io.gallero.core

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SelfDisposableTest {

    @Test
    fun createsOnFirstUseAndFreesFiveSecondsAfterTheLast() {
        val events = mutableListOf<String>()
        val disposable = object : SelfDisposable() {
            private var created = 0L
            override fun ctor() = (++created).also { events += "ctor $it" }
            override fun dtor(nativeImplPtr: Long) { events += "dtor $nativeImplPtr" }
        }
        val looper = shadowOf(Looper.getMainLooper())
        assertEquals(1L, disposable.runDisposing { it })
        looper.idleFor(Duration.ofSeconds(4))
        assertEquals(1L, disposable.runDisposing { it })
        // This is 4.999 s after the second use, one millisecond short of the release.
        looper.idleFor(Duration.ofMillis(4_999))
        assertEquals(listOf("ctor 1"), events)
        looper.idleFor(Duration.ofMillis(1))
        assertEquals(listOf("ctor 1", "dtor 1"), events)
        assertEquals(2L, disposable.runDisposing { it })
        runCatching { disposable.runDisposing { error("recognize failed") } }
        looper.idleFor(Duration.ofSeconds(5))
        assertEquals(listOf("ctor 1", "dtor 1", "ctor 2", "dtor 2"), events)
    }
}
