package ru.obmenia.scales.service.hardware.customerDisplay.impl

import android.graphics.Color
import kotlinx.coroutines.delay
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.hardware.customerDisplay.ICustomerDisplayHolder
import ru.obmenia.scales.service.main.settings.base.ICustomerDisplaySettingsManager

class CustomerDisplayHolderImpl(
    private val customerDisplaySettingsManager: ICustomerDisplaySettingsManager
) : ICustomerDisplayHolder {

    /**
     * Delays are in milliseconds, as taken by coroutine delay.
     */
    companion object {
        private const val WAIT_MESSAGE_DELAY = 1000L
        private const val STABLE_MESSAGE_DELAY = 500L
        private const val SCREEN_MESSAGE_DELAY = 400L

        private const val COLOR_WHITE = Color.WHITE
        private const val COLOR_BLACK = Color.BLACK
    }

    override suspend fun setDefaultColors(): Boolean {
        try {
            val hardwareSettings = customerDisplaySettingsManager.getCustomerDisplaySettings()

            // All four colors are parsed before any command is sent, so an unparseable color
            // string makes Color.parseColor throw, nothing reaches the display, and the method
            // returns false.
            val topBorderBackgroundColor =
                Color.parseColor(hardwareSettings.customerDisplaySettings.topLineBackgroundColor)
            val topBorderFontColor =
                Color.parseColor(hardwareSettings.customerDisplaySettings.topLineFontColor)
            val runLineBackgroundColor =
                Color.parseColor(hardwareSettings.customerDisplaySettings.runningLineBackgroundColor)
            val runLineFontColor =
                Color.parseColor(hardwareSettings.customerDisplaySettings.runningLineFontColor)

            // Each of the six commands is followed by a 400 ms pause, so a successful call takes
            // at least 2.4 s.
            setTextColorHeader(topBorderFontColor)
            delay(SCREEN_MESSAGE_DELAY)
            setBackGroundColorHeader(topBorderBackgroundColor)
            delay(SCREEN_MESSAGE_DELAY)
            // The central area ignores the settings and always gets a white background with black
            // text.
            setBackGroundColorCentral(COLOR_WHITE)
            delay(SCREEN_MESSAGE_DELAY)
            setTextColorCentral(COLOR_BLACK)
            delay(SCREEN_MESSAGE_DELAY)
            setBackGroundColorFooter(runLineBackgroundColor)
            delay(SCREEN_MESSAGE_DELAY)
            setTextColorFooter(runLineFontColor)
            delay(SCREEN_MESSAGE_DELAY)
            return true
        } catch (ex: Exception) {
            LoggerApp.error("CustomerDisplayHolder", "Exception: ${ex.message}")
            return false
        }
    }

    override suspend fun setDefaultTexts(): Boolean {
        val hardwareSettings = customerDisplaySettingsManager.getCustomerDisplaySettings()

        val runningLineText = hardwareSettings.customerDisplaySettings.runningLineText
        val topLineText = hardwareSettings.customerDisplaySettings.topLineText
        val centralDefaultText = hardwareSettings.customerDisplaySettings.centralDefaultText

        // The pauses add up to 2.5 s (500 + 1000 + 1000), and none follows the body text.
        // Exceptions are not caught here, so true is returned only when every call completes.
        clearScreen()
        delay(STABLE_MESSAGE_DELAY)
        setHeaderMessage(topLineText, "cp866")
        delay(WAIT_MESSAGE_DELAY)
        setFooterMessage(runningLineText, "cp866")
        delay(WAIT_MESSAGE_DELAY)
        setBodyDefaultText("", centralDefaultText, "", "", "cp866")
        return true
    }

    override suspend fun setHeaderText(text: String): Boolean {
        setHeaderMessage(text, "cp866")
        return true
    }

}
