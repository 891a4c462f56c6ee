package ru.obmenia.scales.service.main.predict.learning

import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import ru.obmenia.scales.service.hardware.call
import ru.obmenia.scales.service.main.backup.handlers.IBackupHandler
import ru.obmenia.scales.service.main.backup.handlers.VisionAIBackupHandler
import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder
import ru.obmenia.scales.service.main.predict.base.IPredictionService
import ru.obmenia.scales.service.main.settings.FreshSettings
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler
import ru.obmenia.scales.service.protocols.msp.common.ScalesBackupHandlersHolder
import ru.obmenia.scales.service.repository.PretrainedRepositoryImpl
import ru.obmenia.scales.service.ui.settings.unused

/** Additional learning refuses to start, and to take a product's model, while no recognition device is ready. */
@RunWith(RobolectricTestRunner::class)
class LearningModeTest {
    private class NoService : IPredictionServiceHolder by unused() {
        override val service: IPredictionService? = null
    }

    @Test
    fun learningWaitsForAReadyDevice() {
        val fresh = FreshSettings()
        val holder = NoService()
        val handlers = ScalesBackupHandlersHolder(mapOf<Class<out IBackupHandler>, Provider<IBackupHandler>>(
            VisionAIBackupHandler::class.java to Provider {
                VisionAIBackupHandler(fresh.context, holder, PretrainedRepositoryImpl(fresh.db.pretrainedDao()), fresh.manager, fresh.gson)
            }
        ))
        val learning = LearningMode(holder, CommandStateHandler(fresh.context), fresh.context, handlers, fresh.manager)
        val scope = CoroutineScope(Dispatchers.IO)

        scope.call { learning.startAdditionalLearning() }
        assertEquals("Device is not ready", ShadowToast.getTextOfLatestToast())
        assertEquals(LearningModeState(started = false, inProcessing = false), scope.call { learning.getState() })

        scope.call { learning.makeProductModelAndReset("12") }
        assertEquals("Learning mode is not started", ShadowToast.getTextOfLatestToast())
    }
}
