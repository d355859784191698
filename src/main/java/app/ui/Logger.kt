/*
 * Thin wrappers over Timber's debug and error levels, whose extra names forward to the d
 * overloads.
 */
package app.ui

import timber.log.Timber

/** The app's debug log: every message goes to Timber under its tag. */
object Logger {
    fun d(tag: String, message: String) {
        Timber.tag(tag).d(message)
    }

    fun d(tag: String, method: String, message: String) {
        Timber.tag(tag).d("$method: $message")
    }

    fun d(t: Throwable, tag: String, method: String) {
        Timber.tag(tag).d(t, method)
    }

    fun debug(tag: String, message: String) = d(tag, message)

    fun e(tag: String, message: String) {
        Timber.tag(tag).e(message)
    }

    /**
     * The class's simple name becomes the tag, and the throwable is logged at debug level with the
     * method as its message.
     */
    fun logError(t: Throwable, cls: Class<*>, method: String) = d(t, cls.simpleName, method)

    fun printStack(tag: String, t: Throwable) = d(t, tag, "")

    fun Log(tag: String, message: String, method: String) = d(tag, method, message)
}
