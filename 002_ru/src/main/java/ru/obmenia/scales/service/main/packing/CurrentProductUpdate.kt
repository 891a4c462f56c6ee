/*
 * Applies a product selection to a WeighingMode on the main thread. A non-null value resumes the
 * mode's lifecycle and starts weight observation; null destroys the lifecycle, clears
 * isWeightObserved, zeroes an installed tare and resets both flags.
 */
package ru.obmenia.scales.service.main.packing

import android.util.Log
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.obmenia.scales.service.main.packing.model.WeighingModeData

internal class CurrentProductUpdate(
    private val mode: WeighingMode,
    private val value: WeighingModeData?
) {
    /**
     * Runs on Dispatchers.Main because LifecycleRegistry state changes must happen on the main
     * thread.
     */
    suspend fun update() = withContext(Dispatchers.Main) {
        value.let { product ->
            if (product != null) {
                mode.lifecycleRegistry.currentState = Lifecycle.State.RESUMED
                mode.observeTheWeight()
            } else {
                Log.e("WeighingMode", "currentProduct is NULL! mTareInstalled:${mode.mTareInstalled}")
                mode.lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
                mode.isWeightObserved = false
                if (mode.mTareInstalled) {
                    mode.setTare(0.0)
                }
                mode.mTareInstalled = false
                mode.mFieldChanged = false
            }
        }
    }
}

/** Applies a newly selected (or cleared) product to the mode's lifecycle and weight observation. */
internal suspend fun currentProductUpdated(value: WeighingModeData?, mode: WeighingMode) =
    CurrentProductUpdate(mode, value).update()
