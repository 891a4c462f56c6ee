/*
 * Drives the splash screen's startup through one LiveData of State values that the screen
 * observes. doFirstRunCheckup settles which launcher is selected, falling back to the built-in
 * "ru.obmenia.scales.front" package, and posts StartSelectedLauncher or LauncherSelected.
 * loadService connects to the scales service, polls until it is bound and posts ServiceConnected
 * or Error, while a separate timer posts TimeoutError unless stopTimer cancels it first.
 * updateSupportedApps fetches package names and hands them to updateDBLaunchers, which posts
 * LaunchersUpdated after storing them.
 */
package ru.obmenia.scales.launcher.ui

import android.content.Context
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.launcher.helpers.DBHelper
import ru.obmenia.scales.launcher.helpers.LauncherHelper
import ru.obmenia.scales.launcher.helpers.SPHelper
import ru.obmenia.scales.launcher.models.LauncherItem
import ru.obmenia.scales.launcher.service.DataUrl
import ru.obmenia.scales.launcher.service.ScalesServiceHolder

class SplashViewModel : ViewModel() {


    companion object {
        const val TAG = "SplashVM"
    }

    enum class State {
        Loading,
        LoadService,
        StartSelectedLauncher,
        Error,
        ServiceConnected,
        LaunchersUpdated,
        LauncherSelected,
        StartMainActivity,
        TimeoutError
    }

    /**
     * Holds the pending timeout task; each loadService replaces it and stopTimer clears it.
     */
    private var timer: Timer? = null
    var wasLoadingError = false
    private val _state = MutableLiveData<State>()
    val state: LiveData<State> = _state

    /**
     * Reads the shared holder on every access, so a connection finished by another caller is seen
     * here too.
     */
    private val isServiceConnected: Boolean
        get() = ScalesServiceHolder.scalesService != null

    fun doFirstRunCheckup(context: Context) {

        Log.i(TAG, "doFirstRunCheckup")

        viewModelScope.launch(Dispatchers.IO) {

            // Reloads the saved choice first, so the checks below compare against what is stored
            // rather than a stale in-memory value.
            LauncherHelper.updateLocalSelectedLauncherFromSP(context)
            val availableLaunchers = LauncherHelper.getAvailableLaunchers(context)

            // Only writes a default when nothing is selected yet.
            markScalesAppAsDefault(context, availableLaunchers)

            // пользователь выбрал одно приложение для запуска при старта сканера,
            // но его удалили
            LauncherHelper.selectedLauncher.value?.let { sl ->
                if (availableLaunchers.find { it.packageName == sl.packageName } == null) {
                    markScalesAppAsDefault(context, availableLaunchers, replace = true)
                }
            }

            // пользователь удалил все приложения на выбор и остался только одно,
            // которое пытается запуститься как лаунчер.
            if (availableLaunchers.size == 1) {
                // The list has exactly one entry here, so firstOrNull never yields null.
                availableLaunchers.firstOrNull()?.let {
                    if (LauncherHelper.selectedLauncher.value?.packageName !=
                        it.packageName ) {
                        SPHelper.setSelectedLauncher(
                            context, availableLaunchers.firstOrNull()
                        )
                        // Reloads after writing so selectedLauncher matches the stored value
                        // before any state is posted.
                        LauncherHelper.updateLocalSelectedLauncherFromSP(context)
                    }

                    // запускаем встроенную программу
                    if (it.packageName == "ru.obmenia.scales.front") {
                        _state.postValue(State.StartSelectedLauncher)
                        // Returning here keeps LauncherSelected from also being posted. Example:
                        // only the built-in app installed gives StartSelectedLauncher; only one
                        // other app installed stores it and gives LauncherSelected.
                        return@launch
                    }
                }
            }
            _state.postValue(State.LauncherSelected)
        }
    }

    /**
     * [replace] also replaces a stored selection, one that is no longer available.
     */
    private fun markScalesAppAsDefault(context: Context, availableLaunchers: List<LauncherItem>, replace: Boolean = false) {
        Log.i(TAG, "markScalesAppAsDefault")

        // если лаунчер ещё не выбран
        if (replace || LauncherHelper.selectedLauncher.value == null) {
            // по умолчанию выбираем встроенное приложение
            val selectedLauncher =
                availableLaunchers.find { it.packageName == "ru.obmenia.scales.front" }
            SPHelper.setSelectedLauncher(context, selectedLauncher)
            LauncherHelper.updateLocalSelectedLauncherFromSP(context)
        }
    }

    fun loadService(context: Context) {
        Log.i(TAG, "loadService")

        // setValue delivers at once and must be called on the main thread, so observers see
        // LoadService before any background post below.
        _state.setValue(State.LoadService)

        initTimeoutTimer()

        viewModelScope.launch(Dispatchers.IO) {
            if (!isServiceConnected) {
                // Connects only when not already bound, so calling loadService again does not
                // start a second connect.
                ScalesServiceHolder.connect(context)
            }

            val maxRetry = 40
            var retry = 1
            while (retry < maxRetry && !isServiceConnected) {
                LoggerApp.debug(TAG, "try check connection to service: $retry, max: $maxRetry")
                retry++
                delay(3000)
            }

            // The service may connect during the last wait, so the connection decides. Checks start
            // at 1 and stop before 40, so there are up to 39 pauses of 3000 ms, about 117 s,
            // before Error is posted.
            if (!isServiceConnected) {   // check service connection
                _state.postValue(State.Error)
            } else {
                _state.postValue(State.ServiceConnected)
            }
        }
    }

    fun updateDBLaunchers(context: Context, res: List<String>) {
        Log.i(TAG, "updateDBLaunchers")

        viewModelScope.launch(Dispatchers.IO) {
            // Posts LaunchersUpdated only after the write returns.
            DBHelper.newInstance(context).updateLaunchers(res)
            _state.postValue(State.LaunchersUpdated)
        }
    }

    fun updateSupportedApps(context: Context) {
        Log.i(TAG, "updateSupportedApps")

        viewModelScope.launch(Dispatchers.IO) {
            // The first callback handles the response body and the second any failure, which
            // becomes Error.
            ScalesServiceHolder.query( DataUrl.supportedAppsUrl,
                { res: String? ->
                    val result = Gson().fromJson(res, ArrayList::class.java) as List<String>
                    // Gson reads the body as a JSON array into a raw ArrayList that is then used
                    // as package names; updateDBLaunchers starts its own coroutine.
                    updateDBLaunchers(context, result)
                },
                { _: String? ->
                    _state.postValue(State.Error)
                })
        }
    }

    fun launchApplicationAfterServiceIsReady(splashActivity: AppCompatActivity, launcher: LauncherItem) {
        Log.i(TAG, "launchApplicationAfterServiceIsReady")

        viewModelScope.launch(Dispatchers.IO) {
            // The first callback cancels the timeout and closes the splash; the second posts
            // StartMainActivity through launchMainActivityTask, which also cancels it, then closes
            // the splash. LauncherHelper decides which one runs.
            LauncherHelper.launchPackageAfterServiceIsReady(
                splashActivity,
                launcher,
                {
                    stopTimer()
                    splashActivity.finish()
                },
                {
                    launchMainActivityTask()
                    splashActivity.finish()
                })
        }
    }

    /**
     * Uses postValue, so it can be called from any thread.
     */
    fun setState(state: State){
        _state.postValue(state)
    }

    fun launchMainActivityTask() {
        // Cancelling first keeps a later TimeoutError from following StartMainActivity, unless the
        // timer has already fired.
        stopTimer()
        _state.postValue(State.StartMainActivity)
    }

    private fun initTimeoutTimer() {
        // Cancelling the old timer leaves just one pending timeout when loadService is called more
        // than once.
        timer?.let {
            it.cancel()
            timer = null
        }

        timer = Timer()
        // The delay is 60 × 2000 + 1000 = 121000 ms, and it runs apart from the polling loop,
        // which does not cancel it.
        timer?.schedule(
            object : TimerTask() {
                override fun run() {
                    _state.postValue(State.TimeoutError)
                }
            },
            60 * 2000L + 1000
        )
    }

    /**
     * Does nothing when no timer is pending; cancel drops the scheduled task if it has not run
     * yet.
     */
    fun stopTimer() {
        timer?.cancel()
        timer = null
    }
}
