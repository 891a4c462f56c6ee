/*
 * Simulates a scale with no hardware: openAndStartReading launches one coroutine that keeps
 * ramping a random load up, holding it, and ramping it back to zero. Each step goes through
 * setWeight, which stores the reading in weight and posts it to weightLiveData. Whether that job
 * is still active decides isOpened and both settings checks.
 */
package ru.obmenia.scales.service.fake

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlin.math.max
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ru.obmenia.scales.common.models.WeightAndTare
import ru.obmenia.scales.service.common.CalibrationType
import ru.obmenia.scales.service.hardware.scales.base.HardwareScales
import ru.obmenia.scales.service.main.settings.hardware.connection.base.BaseSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.scales.ScalesType
import ru.obmenia.scales.service.main.settings.hardware.scales.base.BaseSettingsScales

class FakeEscale : HardwareScales {
    
    /**
     * Divides every delay and step count in the loop; at 1 the load rises over 50 steps of 50 ms,
     * about 2.5 seconds.
     */
    internal val speedX = 1
    
    override val calibrationType: CalibrationType get() = CalibrationType.NONE
    
    /**
     * Ignores the new settings and reports a match only while the simulation job is active.
     */
    override fun equalsConnectionSettings(newConnectionSettings: BaseSettingsConnection): Boolean {
        return job != null && job!!.isActive
    }
    
    override fun equalsScalesSettings(newScalesSettings: BaseSettingsScales): Boolean {
        return newScalesSettings.type == ScalesType.FAKE_ESCALE
                && (job != null && job!!.isActive)
    }
    
    override suspend fun openAndStartReading(scope: CoroutineScope): Boolean {
        // Cancels any loop started by an earlier call before launching a new one.
        close()
        // Simulates placing a random load, letting it settle, then removing it, in a loop
        job = scope.launch(Dispatchers.IO) {
            // Ends once close() cancels the job. Reads the coroutine's own state: `job` may not be
            // assigned yet when the loop starts.
            while (isActive) {
                setWeight(WeightAndTare(0.0, 0.0, true, false, false, true))
                
                delay(1000L / speedX)
                // After the 50 steps below the weight reaches this target from zero; for example,
                // ref = 1.0 adds 0.02 per step.
                val ref = Random.nextDouble(0.1, 2.0)
                repeat((50 / speedX)) {
                    setWeight(weight.copy(weight = weight.weight + ref / 50 / speedX, stable = false))
                    delay(50)
                }
                
                delay(1000L / speedX)
                setWeight(weight.copy(stable = true))
                
                delay(2500L / speedX)
                // Captured once so that each of the 30 steps removes an equal share; for example,
                // 1.2 gives 0.04 per step.
                val startWeight = weight.weight
                repeat((30 / speedX)) {
                    setWeight(weight.copy(weight = max(0.0, weight.weight - startWeight / 30 / speedX), stable = false))
                    delay(50)
                }
                // Forces an exact zero, because repeated subtraction can leave a floating-point
                // remainder.
                setWeight(weight.copy(weight = 0.0, stable = false))
                
                delay(500L / speedX)
                setWeight(weight.copy(stable = true))
                
                delay(1000L / speedX)
            }
        }
        // Returns at once; readings arrive later through weightLiveData.
        return true
    }
    
    private var job: Job? = null
    
    /**
     * Leaves job assigned, so isOpened turns false through isActive alone.
     */
    override suspend fun close(): Boolean {
        try {
            job?.cancel()
        } catch (_: Exception) {
        }
        return true
    }
    
    private val mWeightLiveData = MutableLiveData<WeightAndTare>()
    override val weightLiveData: LiveData<WeightAndTare>
        get() = mWeightLiveData
    
    override fun setWeightLiveDataValue(weightAndTare: WeightAndTare) {
        // postValue lets the IO loop publish; observers may miss steps posted before the main
        // thread delivers.
        mWeightLiveData.postValue(weightAndTare)
    }
    
    internal var weight: WeightAndTare = WeightAndTare(0.0, 0.0, true, false, false, true)
        private set
    
    /**
     * Sets the field first, so the loop's next copy() builds on this value.
     */
    internal fun setWeight(value: WeightAndTare) {
        weight = value
        setWeightLiveDataValue(weight)
    }
    
    private fun getWeightData(): WeightAndTare {
        return weight
    }
    
    override suspend fun zero(): Boolean {
        return true
    }
    
    override val isOpened: Boolean
        get() = job != null && job!!.isActive
    
    override val maxWeight = 15.0
    
    override val minWeight = 0.0
    
    override val showAnyWeight = true
}
