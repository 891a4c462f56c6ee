/*
 * Builds SLF4J loggers backed by logback, and each call resets the shared logger context first so
 * only the newest configuration's appenders remain. initFromLevelString parses a level and hands
 * the result of initLogger to LoggerApp. initLogger writes to a size-rolled file and to Logcat,
 * while initLoggerWithLogcatOnly writes to Logcat alone.
 */
package ru.obmenia.scales.common.util

import ch.qos.logback.classic.Level
import ch.qos.logback.classic.LoggerContext
import ch.qos.logback.classic.android.LogcatAppender
import ch.qos.logback.classic.encoder.PatternLayoutEncoder
import ch.qos.logback.classic.spi.ILoggingEvent
import ch.qos.logback.core.rolling.FixedWindowRollingPolicy
import ch.qos.logback.core.rolling.RollingFileAppender
import ch.qos.logback.core.rolling.SizeBasedTriggeringPolicy
import ch.qos.logback.core.util.FileSize
import kotlin.jvm.JvmStatic
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp

object LoggerHelper {

    private const val DEFAULT_LOGGER_NAME = "ObmeniaScales"

    @JvmStatic
    fun initFromLevelString(levelStr: String?, loggerName: String = DEFAULT_LOGGER_NAME) {
        // A null or unrecognized string falls back to DEBUG, so "info" becomes INFO and "verbose"
        // becomes DEBUG.
        val level = Level.toLevel(levelStr?.uppercase(), Level.DEBUG)
        LoggerApp.setLogger(initLogger(loggerName, level))
    }

    @JvmStatic
    fun initLogger(loggerName: String = DEFAULT_LOGGER_NAME, level: Level = Level.ALL): Logger {
        try {
            val context = LoggerFactory.getILoggerFactory() as LoggerContext

            // reset the default context (which may already have been initialized)
            // since we want to reconfigure it
            context.reset()

            val logger = LoggerFactory.getLogger(loggerName) as ch.qos.logback.classic.Logger
            logger.level = level

            // setup FileAppender
            val fileAppender = RollingFileAppender<ILoggingEvent>()
            fileAppender.context = context
            fileAppender.file = Constants.APP_LOG_FILE_PATH
            // Appending keeps existing log content across restarts instead of truncating the file.
            fileAppender.isAppend = true

            val fileEncoder = PatternLayoutEncoder()
            fileEncoder.pattern = "%d{dd.MM.yyyy HH:mm:ss.SSSS} %-5level %msg%n"
            fileEncoder.setParent(fileAppender)
            fileEncoder.context = context
            fileEncoder.start()
            fileAppender.encoder = fileEncoder

            val rollingPolicy = FixedWindowRollingPolicy()
            // When the live file rolls, archives shift from .1 up toward .10 and the oldest beyond
            // index 10 is dropped, so at most ten zipped files sit beside the live one.
            rollingPolicy.setMaxIndex(10)
            rollingPolicy.setMinIndex(1)
            // The .zip suffix makes logback compress each archive on rollover.
            rollingPolicy.fileNamePattern = Constants.APP_LOG_FILE_PATH + ".%i.log.zip"
            rollingPolicy.context = context
            rollingPolicy.setParent(fileAppender)
            rollingPolicy.start()
            fileAppender.rollingPolicy = rollingPolicy

            val triggeringPolicy = SizeBasedTriggeringPolicy<ILoggingEvent>()
            // With the ten-archive window, this caps file logging near 5MB live plus ten
            // compressed archives of up to 5MB raw each.
            triggeringPolicy.maxFileSize = FileSize.valueOf("5MB")
            triggeringPolicy.context = context
            triggeringPolicy.start()
            fileAppender.triggeringPolicy = triggeringPolicy

            // Started last, after its encoder and both policies have been set and started.
            fileAppender.start()
            logger.addAppender(fileAppender)

            // setup LogcatAppender
            val logcatAppender = LogcatAppender()
            logcatAppender.context = context

            val logcatEncoder = PatternLayoutEncoder()
            logcatEncoder.pattern = "%d{HH:mm:ss.SSSS} %msg%n"
            logcatEncoder.setParent(logcatAppender)
            logcatEncoder.context = context
            logcatEncoder.start()
            logcatAppender.encoder = logcatEncoder

            logcatAppender.start()
            logger.addAppender(logcatAppender)
            return logger
        } catch (_: Throwable) {
            return LoggerFactory.getLogger("SimpleLogger")
        }
    }

    /**
     * Unlike initLogger, this is not JvmStatic, logs under a different name, and lets setup
     * exceptions propagate.
     */
    fun initLoggerWithLogcatOnly(level: Level = Level.DEBUG): Logger {
        val context = LoggerFactory.getILoggerFactory() as LoggerContext
        context.reset()

        val logger = LoggerFactory.getLogger("Obmenia") as ch.qos.logback.classic.Logger
        logger.level = level

        val appender = LogcatAppender()
        appender.context = context

        val encoder = PatternLayoutEncoder()
        encoder.pattern = "%d{HH:mm:ss.SSSS} %msg%n"
        encoder.setParent(appender)
        encoder.context = context
        encoder.start()

        appender.encoder = encoder
        appender.start()
        logger.addAppender(appender)
        return logger
    }
}
