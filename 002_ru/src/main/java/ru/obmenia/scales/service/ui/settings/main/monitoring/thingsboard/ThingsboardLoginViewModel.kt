/*
 * Drives a login screen for Thingsboard monitoring. Stored connection settings and the login
 * outcome are exposed as LiveData, alongside the screen state from BaseViewModel. Login runs on
 * the IO dispatcher in a fixed order: it saves the new settings to the handler, reconnects, logs
 * in and checks the token. It posts Processing first, then Success, AccessError or
 * ConnectionError. Every handler lookup goes through getThingsboardMonitoringHandler, which yields
 * null and sets an error state when the monitoring type is not THINGSBOARD.
 */
package ru.obmenia.scales.service.ui.settings.main.monitoring.thingsboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.ui.base.BaseViewModel
import ru.obmenia.scales.common.ui.base.ErrorState
import ru.obmenia.scales.common.ui.base.LoadState
import ru.obmenia.scales.common.ui.base.NormalState
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.settings.SettingsManagerImpl
import ru.obmenia.scales.service.monitoring.Monitoring
import ru.obmenia.scales.service.monitoring.MonitoringType
import ru.obmenia.scales.service.monitoring.thingsboard.ThingsboardMonitoringHandler
import ru.obmenia.scales.service.monitoring.thingsboard.model.LoginProcessingResult
import ru.obmenia.scales.service.monitoring.thingsboard.model.ThingsboardConnectionSettings

class ThingsboardLoginViewModel @Inject constructor(
    private val settingsManagerImpl: SettingsManagerImpl,
    private val monitoring: Monitoring,
) : BaseViewModel() {

    private val _settings = MutableLiveData<ThingsboardConnectionSettings>()
    var settings: LiveData<ThingsboardConnectionSettings> = _settings
    private val _loginState = MutableLiveData<LoginProcessingResult>()
    var loginState: LiveData<LoginProcessingResult> = _loginState

    init {
        setNormalState()
    }

    /**
     * Resets only the login result, to Nothing; the screen state is left unchanged.
     */
    fun clearLoadState() {
        _loginState.value = LoginProcessingResult.Nothing
    }

    fun setLoadState() {
        _state.value = LoadState
    }

    fun setNormalState() {
        _state.value = NormalState
    }

    fun setErrorState(error: Int) {
        _state.value = ErrorState(error)
    }

    fun startLoadingLoginParametersFromSettings() {
        viewModelScope.launch {
            // The settings LiveData is written with value rather than postValue, so this must run
            // on the main thread.
            withContext(Dispatchers.Main) {
                loadingLoginParametersFromSettings()
            }
        }
    }

    suspend fun loadingLoginParametersFromSettings() {
        _settings.value = getThingsboardMonitoringHandler()?.getConnectionSettings()
    }

    /**
     * Casts the active handler only when the type is THINGSBOARD; otherwise it sets ErrorState
     * with error_unknown and returns null.
     */
    fun getThingsboardMonitoringHandler(): ThingsboardMonitoringHandler? {
        if (monitoring.monitoringType == MonitoringType.THINGSBOARD) {
            return monitoring.monitoringHandler as ThingsboardMonitoringHandler
        } else setErrorState(R.string.error_unknown)
        return null
    }

    fun isAuthorized() = monitoring.getIsLogin()

    fun login(address: String, email: String, password: String) {
        // Only the address and username are logged; the password is not.
        LoggerApp.info(TAG, "Authorization attempt: address=$address, username=$email")
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is used because this coroutine runs on an IO thread.
            _loginState.postValue(LoginProcessingResult.Processing)
            try {
                // Each step looks the handler up again, and any exception thrown during these
                // steps is reported as ConnectionError.
                getThingsboardMonitoringHandler()!!.setConnectionSettings(ThingsboardConnectionSettings().apply {
                    this.address = address
                    this.login = email
                    this.password = password
                })
                // Settings must be stored before reinitConnection so that the new connection and
                // the login use them.
                getThingsboardMonitoringHandler()!!.reinitConnection()
                getThingsboardMonitoringHandler()!!.login()
                // A failed token check after a completed login is treated as AccessError, not as a
                // connection failure.
                if (getThingsboardMonitoringHandler()!!.checkToken()) {
                    _loginState.postValue(LoginProcessingResult.Success)
                } else _loginState.postValue(LoginProcessingResult.AccessError)
            } catch (e: Exception) {
                // The exception message may be null, so ConnectionError can carry no text.
                _loginState.postValue(LoginProcessingResult.ConnectionError(e.message))
                e.printStackTrace()
            }
        }
    }

    companion object {
        const val TAG = "ThingsboardLoginViewModel"
    }
}
