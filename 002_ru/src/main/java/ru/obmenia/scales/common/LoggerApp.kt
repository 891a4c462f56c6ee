// Written from its callers: the one logging entry point of the scales apps, writing "tag: message"
// through an slf4j logger that LoggerHelper configures (setLogger / logger =) with logback-android.
package ru.obmenia.scales.common

import org.slf4j.Logger
import org.slf4j.LoggerFactory

object LoggerApp {

    private const val DEFAULT_TAG = "LoggerApp"

    @JvmField
    var logger: Logger = LoggerFactory.getLogger("ObmeniaScales")

    fun setLogger(logger: Logger) {
        this.logger = logger
    }

    fun trace(tag: String?, message: String?) = logger.trace(format(tag, message))

    fun debug(tag: String?, message: String?, e: Throwable? = null) = logger.debug(format(tag, message), e)

    fun debug(tag: String?, e: Throwable) = debug(tag, e.message, e)

    fun info(tag: String?, message: String?) = logger.info(format(tag, message))

    fun warn(tag: String?, message: String?) = logger.warn(format(tag, message))

    fun error(_tag: String?, message: String?, e: Throwable? = null) = logger.error(format(_tag, message), e)

    fun error(tag: String?, e: Throwable) = error(tag, e.message, e)

    /** Without a throwable the message is logged as debug, with one as an error. */
    fun log(message: String?, e: Throwable? = null, tag: String? = DEFAULT_TAG) =
        if (e == null) debug(tag, message) else error(tag, message, e)

    fun log(e: Throwable, tag: String? = DEFAULT_TAG) = error(tag, e)

    fun log(message: String?, type: LogType, tag: String?) = when (type) {
        LogType.TRACE -> trace(tag, message)
        LogType.DEBUG -> debug(tag, message)
        LogType.INFO -> info(tag, message)
        LogType.WARNING -> warn(tag, message)
        LogType.ERROR -> error(tag, message)
    }

    private fun format(tag: String?, message: String?) = "$tag: $message"
}
