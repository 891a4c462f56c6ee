/*
 * Backs a launcher-selection screen by exposing the launcher list, an autorun countdown, and
 * loading and error flags as read-only LiveData over private mutable fields. init posts the
 * available launchers and starts the countdown only when LauncherHelper.selectedLauncher already
 * holds a value; stopTimer cancels the countdown. goToService asks for a password in a dialog and
 * opens the service settings activity with it. launchApplicationAfterServiceIsReady sets the
 * loading flag while LauncherHelper launches a package, then reports failure through the error
 * flag.
 */
package ru.obmenia.scales.launcher.ui

import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.CountDownTimer
import android.text.InputType
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.dialog.EditTextDialog
import ru.obmenia.scales.launcher.R
import ru.obmenia.scales.launcher.extension.getAllLaunchers
import ru.obmenia.scales.launcher.helpers.LauncherHelper
import ru.obmenia.scales.launcher.helpers.LauncherLog
import ru.obmenia.scales.launcher.models.LauncherItem

class LaunchersViewModel : ViewModel() {
    companion object {
        const val TAG = "MainViewModel"
        /**
         * Counted in seconds: initTimer multiplies by 1000, so 10 becomes a 10000 ms countdown
         * with a tick every 1000 ms.
         */
        const val AUTORUN_APPLICATION_TIMER = 10L
    }

    private val _loadingError = MutableLiveData(false)
    var wasLoadingError: LiveData<Boolean> = _loadingError

    private var _launchers = MutableLiveData<List<LauncherItem>>()
    var launchers: LiveData<List<LauncherItem>> = _launchers

    /**
     * Null means no countdown is running; stopTimer resets it to null, while a countdown that
     * finishes posts 0 instead.
     */
    private var _secondsToRun = MutableLiveData<Int?>(null)
    var secondsToRun: LiveData<Int?> = _secondsToRun

    private var _loading = MutableLiveData(false)
    var loading: LiveData<Boolean> = _loading

    /**
     * At most one timer is kept, because initTimer cancels and drops any previous one before
     * creating a new one.
     */
    private var timer: CountDownTimer? = null

    fun init(context: Context) {
        viewModelScope.launch {
            _launchers.postValue(LauncherHelper.getAvailableLaunchers(context))
            // Without a selected launcher no countdown starts, so secondsToRun stays null.
            if (LauncherHelper.selectedLauncher.value != null) {
                restartTimer(AUTORUN_APPLICATION_TIMER)
            }
        }
    }

    fun postLoadingErrorValue(error: Boolean) {
        _loadingError.postValue(error)
    }

    fun loadAllLaunchers(context: Context) {
        // This uses setValue rather than postValue, so it must be called on the main thread.
        _launchers.value = context.getAllLaunchers()
    }

    private fun initTimer(seconds: Long = AUTORUN_APPLICATION_TIMER) {
        timer?.also {
            it.cancel()
            timer = null
        }

        timer = object : CountDownTimer(seconds * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 9500 ms left is shown as 9.
                _secondsToRun.postValue((millisUntilFinished / 1000).toInt())
            }

            override fun onFinish() {
                _secondsToRun.postValue(0)
                Log.d(TAG, "timer finish: ${_secondsToRun.value}")
            }

        }
    }

    private fun restartTimer(seconds: Long) {
        initTimer(seconds)
        // initTimer only builds the timer; nothing counts down until start is called here.
        timer?.start()
    }

    fun goToService(
        activityContext: Context,
        onEditText: ((String) -> Unit)? = null,
        onDismissListener: DialogInterface.OnDismissListener? = null
    ): AlertDialog {
        // The dialog passes the entered text as `it`, and okAction sends it in the "password"
        // extra to the explicitly named service activity.
        return EditTextDialog(
            context = activityContext,
            title = R.string.enter_user_password,
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD,
            onEditText = onEditText,
            okAction = {
                // Opens the service settings screen, passing the entered password
                try {
                    Intent().apply {
                        this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        action = "ru.obmenia.scales.service.SETTINGS"
                        component = ComponentName.unflattenFromString("ru.obmenia.scales.service/ru.obmenia.scales.service.ui.launch.LaunchServiceActivity")
                        putExtra("password", it)
                    }.also {
                        activityContext.startActivity(it)
                    }
                } catch (e: Throwable) {
                    LoggerApp.error("MainViewModel", "error go to service", e)
                }
            }
        ).apply {
            // The dismiss listener is attached only when one is given, and the dialog is already
            // shown when it is returned.
            onDismissListener?.let {
                setOnDismissListener(it)
            }
        }.show()
    }

    fun launchApplicationAfterServiceIsReady(activity: AppCompatActivity, launcher: LauncherItem) {
        viewModelScope.launch {
            // The loading flag is set before the launch and cleared in both callbacks; onFailure
            // also raises the error flag and records the message in LauncherLog.
            _loading.postValue(true)
            LauncherHelper.launchPackageAfterServiceIsReady(
                activity = activity,
                launcher = launcher,
                onSuccess = {
                    _loading.postValue(false)
                    Log.i("SplashActivity", "Successful launching")
                },
                onFailure = {
                    _loading.postValue(false)

                    postLoadingErrorValue(true)
                    LauncherLog.addError(message = it)
                }
            )
        }
    }

    fun stopTimer() {
        timer?.cancel()
        // setValue makes null visible at once, so this must run on the main thread.
        _secondsToRun.value = null
        timer = null
    }
}
