/*
 * Drives a launch screen through one State stream. First a password is turned into a rule setting
 * for the user, and then the background service is started and its first reported change of
 * isWorking decides the outcome. state starts at Nothing. changeUserByPassword moves it to Logging
 * and then to LoggingSuccess or LoggingFailed, and startService later moves it to ServiceStarted
 * or ErrorStartService.
 */
package ru.obmenia.scales.service.ui.launch

import android.content.Context
import android.content.Intent
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.BackgroundService
import ru.obmenia.scales.service.main.BackgroundServiceState
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.security.base.IPasswordManager

class LaunchServiceViewModel @Inject constructor(
    private val passwordManager: IPasswordManager,
    private val userHolder: UserScales,
    private val backgroundServiceState: BackgroundServiceState
) : ViewModel() {


    private val _state: MutableLiveData<State> = MutableLiveData<State>().apply {
        value = State.Nothing
    }

    val state: LiveData<State> = _state

    val intentService: Unit by lazy {
    }

    /**
     * A null rule setting from the password manager counts as a rejected password. The result is
     * stored on userHolder even when it is null, replacing any earlier setting.
     */
    fun changeUserByPassword(password: String) {
        _state.value = State.Logging
        viewModelScope.launch {
            userHolder.ruleSetting = passwordManager.getRuleSettingByPassword(password)
            withContext(Dispatchers.Main) {
                if (userHolder.ruleSetting == null) {
                    _state.value = State.LoggingFailed
                } else {
                    _state.value = State.LoggingSuccess
                }
            }
        }
    }

    fun startService(appContext: Context) {
        try {
            val intent = Intent(appContext, BackgroundService::class.java)
            intent.putExtra(
                "ru.obmenia.EXTRA_STARTED_BY_PACKAGE",
                appContext.packageName,
            )
            appContext.startService(intent)

            // The callback removes itself on its first call, so only the first change of isWorking
            // after this point sets the state. If isWorking never changes, the state is left as it
            // was.
            backgroundServiceState.isWorking.addOnPropertyChangedCallback(object :
                Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    backgroundServiceState.isWorking.removeOnPropertyChangedCallback(this)

                    viewModelScope.launch(Dispatchers.Main) {
                        if ((sender as ObservableBoolean).get()) {
                            _state.value = State.ServiceStarted
                        } else {
                            _state.value = State.ErrorStartService
                        }
                    }
                }
            })
        } catch (e: Exception) {
            LoggerApp.error(TAG, "error start service", e)
        }
    }

    companion object {
        private const val TAG = "LaunchService"

        enum class State {
            Nothing,
            Logging,
            LoggingSuccess,
            LoggingFailed,
            ErrorStartService,
            ServiceStarted,
        }
    }


}
