/*
 * Static helpers that hand their arguments straight to library calls: building a StringJoiner,
 * reading a per-class cache entry, and a no-op.
 */
package kotlin.streams.jdk8

import java.util.StringJoiner
import kotlinx.coroutines.internal.`ClassValueCtorCache$cache$1`

class `StreamsKt$$ExternalSyntheticApiModelOutline0` {
    companion object {
        @JvmStatic
        fun m(delimiter: CharSequence, prefix: CharSequence, suffix: CharSequence): StringJoiner {
            // With no elements added, the joiner's text is just prefix followed by suffix.
            return StringJoiner(delimiter, prefix, suffix)
        }

        @JvmStatic
        fun m(cache: `ClassValueCtorCache$cache$1`, c: Class<*>): Any? {
            return cache.get(c)
        }

        @JvmStatic
        fun m() {}
    }
}
