/*
 * Switches the weighing mode's lifecycle on the main thread as the current product changes. A
 * product starts weight observation; null destroys the lifecycle and resets tare and edit flags.
 */
package ru.obmenia.scales.service.main.packing

import android.util.Log
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.obmenia.scales.service.main.packing.model.WeighingModeData

internal suspend fun WeighingMode.applyCurrentProduct(value: WeighingModeData?) {
    withContext(Dispatchers.Main) {
        if (value != null) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
            observeTheWeight()
        } else {
            Log.e("WeighingMode", "currentProduct is NULL! mTareInstalled:$mTareInstalled")
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            isWeightObserved = false
            // Tare is zeroed on the scale only when this mode had set one.
            if (mTareInstalled)
                setTare(0.0)
            mTareInstalled = false
            mFieldChanged = false
        }
    }
}
