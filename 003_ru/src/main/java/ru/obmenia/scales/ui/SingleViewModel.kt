/*
 * Backs the single activity's screen. It turns query strings into JSON while setting the scale
 * action timer from them, and forwards service connection observers and layout inflation to the
 * injected helpers. It also arms the advertisement timer from settings fetched through the service
 * manager, and starts scale initialization on the IO dispatcher, publishing its states through
 * initializationState. Callbacks passed to both timer initializers run on the main dispatcher
 * inside viewModelScope.
 */
package ru.obmenia.scales.ui

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.flipkart.android.proteus.Proteus
import com.google.gson.Gson
import java.io.File
import java.io.Reader
import java.util.regex.Pattern
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.obmenia.scales.app.ScalesLayoutHandler
import ru.obmenia.scales.common.AppScenarioInfo
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.util.TimerManager
import ru.obmenia.scales.eventbus.IEventBus
import ru.obmenia.scales.initialization.InitializationState
import ru.obmenia.scales.initialization.ScalesInitializationManager
import ru.obmenia.scales.ui.base.BaseViewModel

class SingleViewModel @Inject constructor(
    val serviceManager: ServiceManager,
    var eventBus: IEventBus,
    val appScenarioInfo: AppScenarioInfo,
    private val layoutHandler: ScalesLayoutHandler,
    private val gson: Gson,
    private val proteus: Proteus,
    private val scalesInitializationManager: ScalesInitializationManager,
) : BaseViewModel("SingleViewModel") {
    /**
     * Set only inside initializeAdvertisementTimer, from the file list captured at construction.
     */
    var adFilePresent = false
    val scaleActionTimerManager = TimerManager()
    val advertisementTimerManager = TimerManager().apply {
        time = 300000L
    }
    val advertisementPath = File(Constants.APP_ADVERTISEMENTS_FILES_PATH)
    /**
     * Read once when the view model is created, so files added later are not seen; listFiles
     * returns null if the directory is missing or unreadable.
     */
    val listOfAdsFiles = advertisementPath.listFiles()

    /**
     * For "a=1&timer=500&b=x" the scale timer gets time 500 and restarts, and the result is
     * {"a":"1","b":"x"}; a query with no other pairs returns null.
     */
    fun generateDataByQuery(query: String): String? {
        val data = linkedMapOf<String, String>()
        val groups = Pattern.compile("(\\w+)=([^&]+)").matcher(query)

        // Reset on every call so a timer value from an earlier query does not carry over; without
        // a timer pair no restart happens here.
        scaleActionTimerManager.time = appScenarioInfo.defaultTimeout


        while (groups.find()) {
            val name = groups.group(1)
            val value = groups.group(2)
            if (name != null && value != null) {
                when (name) {
                    "timer" -> {
                        // A non-numeric timer value makes toLong throw NumberFormatException out
                        // of this method.
                        scaleActionTimerManager.time = value.toLong()
                        scaleActionTimerManager.restart()
                    }
                    else -> {
                        // A repeated name overwrites the earlier value but keeps its original
                        // position in the linked map.
                        data[name] = value
                    }
                }
            }
        }

        return when {
            data.isEmpty() -> {
                null
            }
            else -> {
                gson.toJson(data)
            }
        }
    }

    fun setOnServiceConnectionChangedObserver(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<Boolean>
    ) {
        serviceManager.setOnServiceConnectionChangedObserver(lifecycleOwner, observer)
    }

    fun deleteOnServiceConnectionChangedObserver(observer: Observer<Boolean>) {
        serviceManager.deleteOnServiceConnectionChangedObserver(observer)
    }

    fun getView(
        singleActivity: SingleActivity,
        layoutFileName: String,
        reader: Reader? = null
    ): View {
        return layoutHandler.getView(singleActivity, proteus, layoutFileName, reader)
    }

    fun initializeAdvertisementTimer(action: () -> Unit) {
        adFilePresent = !listOfAdsFiles.isNullOrEmpty()
        serviceManager.getAdvertisementSettings { adsSettings ->
            advertisementTimerManager.stop()
            // Kotlin binds && tighter than ||, so the screensaver setting alone is enough to arm
            // the timer.
            if (adsSettings.advertisementIsOn && adFilePresent
                || adsSettings.screensaverIsOn
            ) {
                advertisementTimerManager.time = adsSettings.startTimer
                // The timer callback hands the action to the main dispatcher, since the action may
                // touch views.
                advertisementTimerManager.action = {
                    viewModelScope.launch(Dispatchers.Main) {
                        action()
                    }
                }
            } else
                advertisementTimerManager.time = 0

            // Runs in both branches, after the stop above, so the new time takes effect.
            advertisementTimerManager.restart()
        }
    }

    fun initializeScaleActionTimer(action: () -> Unit) {
        scaleActionTimerManager.action = {
            viewModelScope.launch(Dispatchers.Main) {
                action()
            }
        }
    }

    private val _initializationState = MutableLiveData<InitializationState>(InitializationState.Loading)
    val initializationState: LiveData<InitializationState> = _initializationState

    fun serviceInitialization(delayTime: Long = 0) {
        viewModelScope.launch(Dispatchers.IO) {

            if (delayTime > 0)
                delay(delayTime)

            // Skips starting a second initialization while one is running, which repeated calls
            // could otherwise trigger.
            if (!scalesInitializationManager.isInProgress()) {
                scalesInitializationManager.startInitializationWithoutImageCaching {
                    // postValue is used because this callback may arrive off the main thread.
                    _initializationState.postValue(it)
                }
            }
        }
    }

    companion object {
        private const val TAG = "SingleViewModel"
    }
}
