/*
 * Backs the main settings screen: it builds the list of navigation and action buttons, each tagged
 * with the RuleSetting role it needs, and runs a one-time first-launch prompt for VNC autorun. The
 * prompt's state lives in two places: the "first_launch_finished" flag in SharedPreferences and
 * the firstLaunchParameters LiveData. The order is fixed. First, init posts parameters only when
 * the flag is unset and a VNC app is installed. Then setFirstLaunchParameters applies the user's
 * choice. Last, setFirstLaunchFinished saves the flag and posts null, which clears the prompt.
 */
package ru.obmenia.scales.service.ui.settings.main

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import javax.inject.Inject
import ru.obmenia.scales.aidl.model.apps.ParameterType
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.ShellHelper
import ru.obmenia.scales.common.ui.base.FinishActivity
import ru.obmenia.scales.common.ui.base.FinishBackgroundService
import ru.obmenia.scales.common.util.SharedPreferencesWrapper
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.app.SystemLockManager
import ru.obmenia.scales.service.external.ExternalAppManager
import ru.obmenia.scales.service.external.ExternalAppType
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.ui.intermediate.IntermediateActivity
import ru.obmenia.scales.service.ui.settings.base.ViewModelBaseItems
import ru.obmenia.scales.service.ui.settings.items.base.ButtonItemUI
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonAction
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonNav
import ru.obmenia.scales.service.util.extensions.toBooleanOrNull

/**
 * systemLockManager is a plain constructor parameter, not a property; only the "go out to android"
 * action lambda captures it.
 */
class MainSettingsViewModel @Inject constructor(
    private val context: Context,
    userScales: UserScales,
    systemLockManager: SystemLockManager,
    private val settingsManagerImpl: ISettingsManager,
    private val externalAppManager: ExternalAppManager,
) : ViewModelBaseItems(userScales) {

    companion object {
        const val TAG = "MainSettingsViewModel"
    }

    /**
     * Null means no prompt is pending. A non-null value carries the current autorun setting to
     * show the user.
     */
    private val mFirstLaunchParameters = MutableLiveData<FirstLaunchParameters?>(null)
    val firstLaunchParameters: LiveData<FirstLaunchParameters?> = mFirstLaunchParameters

    /**
     * The "first_launch_finished" key in this preferences file is what stops the prompt from
     * appearing on later constructions.
     */
    private val sharedPreferencesWrapper = SharedPreferencesWrapper(context, "service_parameters")

    init {
        // The flag is read once, at construction, so a save made later does not change the prompt
        // decision of this instance.
        val firstLaunchFinished = sharedPreferencesWrapper.getValueBoolean("first_launch_finished")

        setItems(
            arrayOf<ButtonItemUI>(
                SettingItemButtonNav(name = R.string.common, navAction = R.id.action_MainFragment_to_CommonFragment, rule = RuleSetting.Admin),
                SettingItemButtonNav(name = R.string.title_hardware, navAction = R.id.action_MainFragment_to_HardwareFragment, rule = RuleSetting.Admin),
                SettingItemButtonNav(name = R.string.interface_, navAction = R.id.action_MainFragment_to_InterfaceFragment, rule = RuleSetting.Admin),
                SettingItemButtonNav(name = R.string.protocols, navAction = R.id.action_MainFragment_to_ProtocolFragment, rule = RuleSetting.Admin),
                SettingItemButtonNav(name = R.string.logging, navAction = R.id.action_MainFragment_to_LoggingFragment, rule = RuleSetting.Admin),
                SettingItemButtonNav(name = R.string.network, navAction = R.id.action_MainFragment_to_NetworkGraphFragment, rule = RuleSetting.Admin),
                SettingItemButtonNav(name = R.string.labels, navAction = R.id.action_MainFragment_to_LabelFragment, rule = RuleSetting.Admin),
                SettingItemButtonNav(name = R.string.security, navAction = R.id.action_MainFragment_to_SecurityFragment, rule = RuleSetting.Admin),
                SettingItemButtonNav(name = R.string.info_about_device, navAction = R.id.action_MainFragment_to_InfoFragment, rule = RuleSetting.Admin),

                SettingItemButtonNav(name = R.string.presale, navAction = R.id.action_MainFragment_to_PreSaleFragment, rule = RuleSetting.Manufacturer),
                SettingItemButtonNav(name = R.string.monitoring, navAction = R.id.action_MainFragment_to_MonitoringSettingsFragment, rule = RuleSetting.Service),

                SettingItemButtonNav(name = R.string.prediction, navAction = R.id.action_MainFragment_to_PredictionGraphFragment, rule = RuleSetting.Admin),
                SettingItemButtonNav(name = R.string.database, navAction = R.id.action_MainFragment_to_DatabaseFragment, rule = RuleSetting.Admin),

                SettingItemButtonAction(
                    name = R.string.go_out_to_front_app,
                    action = { view: View ->
                        viewModelScope.launch {
                            (view.context as AppCompatActivity).finish()
                            // finish() only marks the activity as finishing, so view.context still
                            // works here for starting IntermediateActivity and building the
                            // ShellHelper.
                            val intent = Intent(view.context, IntermediateActivity::class.java)
                            view.context.startActivity(intent)
                            // The builder collects commands and runs them only when execute() is
                            // called.
                            ShellHelper(view.context).addCmdStopFront().addCmdRestartLauncher().execute()
                        }
                    }, rule = RuleSetting.Admin
                ),

                SettingItemButtonAction(
                    name = R.string.go_out_to_android,
                    action = { view: View ->
                        viewModelScope.launch {
                            try {
                                // On O and above, the exit goes through view commands. Lock task
                                // packages are cleared first, then the default launcher is set.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    systemLockManager.clearLockTaskPackages()
                                    systemLockManager.setDefaultLauncher3()
                                    _viewCommands.postValue(FinishActivity)
                                    // postValue keeps only the latest value posted before the main
                                    // thread dispatches. Without this pause,
                                    // FinishBackgroundService could replace FinishActivity, and
                                    // observers would never see FinishActivity.
                                    delay(100)
                                    _viewCommands.postValue(FinishBackgroundService)
                                } else {
                                    // Below O, no view commands are posted. The front app,
                                    // launcher and service are stopped through shell commands
                                    // instead.
                                    systemLockManager.setDefaultLauncher3()
                                    ShellHelper().addCmdStopFront().addCmdStopLauncher().addCmdStopService().execute()
                                }
                            } catch (throwable: Throwable) {
                                // Any failure is logged and swallowed, so tapping the button just
                                // has no further effect.
                                LoggerApp.error(TAG, "error go out to android", throwable)
                            }
                        }
                    }, rule = RuleSetting.Service
                )
            )
        )

        // The VNC package checked depends on the API level: on 23 (M) it is the xiaoquan server,
        // otherwise the obmenia one. A null version code counts as not installed.
        val appVncExists = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) { // Marshmallow
            (ExternalAppManager.getInstalledAppVersionCode(context, "com.xiaoquan.android.vncserver") != null)
        } else {
            (ExternalAppManager.getInstalledAppVersionCode(context, "ru.obmenia.appvnc") != null)
        }

        // When either condition fails, firstLaunchParameters stays null and no prompt is shown.
        if (!firstLaunchFinished && appVncExists) {
            viewModelScope.launch {
                // The stored setting is a string. If toBooleanOrNull yields null, for example when
                // the value is missing or unparseable, autorun defaults to false.
                val vncAutorun = settingsManagerImpl.get(SettingType.XQ_VNC_AUTORUN)
                mFirstLaunchParameters.postValue(FirstLaunchParameters(vncAutorun.toBooleanOrNull() ?: false))
            }
        }
    }

    /**
     * Applies the user's autorun choice only if the VNC app answers a connection check. Then the
     * setting is saved locally and sent to the app as "true" or "false", and the first launch is
     * marked finished. With no connection, only an error is logged. The flag stays unset and the
     * LiveData keeps its value, so the prompt remains pending and returns on the next
     * construction.
     */
    fun setFirstLaunchParameters(vncAutorun: Boolean) {
        viewModelScope.launch {
            LoggerApp.debug(TAG, "vncAutorun = $vncAutorun")
            if (externalAppManager.checkAppConnection(ExternalAppType.XQ_VNC)) {
                settingsManagerImpl.set(SettingType.XQ_VNC_AUTORUN, vncAutorun.toString())
                externalAppManager.setParameter(ExternalAppType.XQ_VNC, ParameterType.Autorun, vncAutorun.toString())
                setFirstLaunchFinished()
            } else {
                LoggerApp.error(TAG, "There is no connection to the VNC application")
            }
        }
    }

    /**
     * Saving the flag makes future inits skip the prompt, and posting null tells current observers
     * to dismiss it.
     */
    private fun setFirstLaunchFinished() {
        sharedPreferencesWrapper.save("first_launch_finished", true)
        mFirstLaunchParameters.postValue(null)
    }
}
