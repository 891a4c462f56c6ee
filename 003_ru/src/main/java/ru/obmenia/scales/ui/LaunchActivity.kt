/*
 * Shows the startup screen while initialization runs. It turns each InitializationState from
 * LaunchViewModel into a status text and, on Loaded, hands off to the home screen. onCreate
 * injects dependencies, inflates the layout, registers the observer and only then calls
 * startLoading. On error states, or if onCreate itself throws, it reveals buttons whose clicks,
 * routed through onClick, open the service settings or restart the process. onStart also sends a
 * broadcast and, in release builds, puts the app into lock task mode.
 */
package ru.obmenia.scales.ui

import android.app.ActivityManager
import android.app.AlarmManager
import android.app.PendingIntent
import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import dagger.android.AndroidInjection
import javax.inject.Inject
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.extensions.setFullScreen
import ru.obmenia.scales.front.BuildConfig
import ru.obmenia.scales.front.R
import ru.obmenia.scales.front.databinding.ActivityLaunchBinding
import ru.obmenia.scales.initialization.InitializationState

class LaunchActivity : AppCompatActivity() {

    companion object {
        const val TAG = "LaunchActivity"
    }

    private lateinit var binding: ActivityLaunchBinding

    @Inject
    lateinit var viewModel: LaunchViewModel
    private lateinit var observer: Observer<InitializationState>

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            // Injection has to come before super.onCreate and before viewModel is read, because
            // viewModel is a lateinit field that is only filled by this call.
            AndroidInjection.inject(this)
            super.onCreate(savedInstanceState)

            binding = ActivityLaunchBinding
                .inflate(layoutInflater)

            setContentView(binding.root)

            LoggerApp.debug(TAG, "on create LaunchActivity")
            window.setFullScreen()

            // The label is the resource string followed by a fixed suffix that is joined in code.
            binding.softwareIdentificationName.text =
                this.getString(R.string.software_identification_name) + " - E" + "7d4"

            // Each branch overwrites textInfo, so only the latest state's message is shown. States
            // that are not listed fall to the empty else branch and leave the text unchanged.
            observer = Observer { state ->
                LoggerApp.debug(TAG, "new state ${state.javaClass.simpleName}")
                when (state) {
                    InitializationState.Loading -> {
                        binding.textInfo.text = this.getString(R.string.loading)
                    }

                    InitializationState.LoadService -> {
                        binding.textInfo.text = this.getString(R.string.connecting_to_service)
                    }

                    InitializationState.ServiceConnected -> {
                        binding.textInfo.text = this.getString(R.string.service_is_connected)
                    }

                    is InitializationState.CheckingIsReady -> {
                        binding.textInfo.text =
                            this.getString(R.string.wait_initialization_service)
                    }

                    InitializationState.ServiceIsReady -> {
                        binding.textInfo.text = this.getString(R.string.service_is_initialized)
                    }

                    InitializationState.InitializationLogger -> {
                        binding.textInfo.text = this.getString(R.string.initialization_logger)
                    }

                    InitializationState.LoggerInitialized -> {
                        binding.textInfo.text = this.getString(R.string.logger_initialized)
                    }

                    InitializationState.StartCachingImages -> {
                        binding.textInfo.text = this.getString(R.string.start_caching_images)
                    }

                    is InitializationState.CachingImages -> {
                        // The percentage is computed in doubles and then truncated. For example,
                        // cur 3 of allCount 12 gives 0.25 * 100 = 25 %, and cur 2 of allCount 3
                        // gives 66 %, not 67.
                        binding.textInfo.text =
                            this.getString(R.string.caching_images) + ": " + ((state.cur.toDouble() / state.allCount.toDouble()) * 100).toInt() + " %"
                    }

                    // This leaves the last caching percentage on screen until the next state
                    // arrives.
                    InitializationState.AllImagesCached -> {
                    }

                    InitializationState.InitializationScenario -> {
                        binding.textInfo.text =
                            this.getString(R.string.initialization_scenario_setting)
                    }

                    InitializationState.ScenarioIsReady -> {
                        binding.textInfo.text =
                            this.getString(R.string.scenario_is_loaded_initialization_ui)
                    }
                    // This reuses the scenario-loaded message rather than a text of its own.
                    InitializationState.InitializationWeightApi -> {
                        binding.textInfo.text =
                            this.getString(R.string.scenario_is_loaded_initialization_ui)
                    }
                    InitializationState.Loaded -> {
                        showHomeScreen()
                    }

                    is InitializationState.Error -> {
                        // Every error variant reveals the recovery buttons and the status area
                        // before its own message is set.
                        binding.btnOpenServiceSettings.isVisible = true
                        binding.tvStatusMessages.isVisible = true
                        binding.btnRestartApp.isVisible = true
                        when (state) {
                            is InitializationState.Error.ErrorRes -> {
                                binding.textInfo.text = this.getString(state.message)
                            }
                            is InitializationState.Error.ErrorString -> {
                                binding.textInfo.text =
                                    this.getString(R.string.error) + ": " + state.message
                            }
                            is InitializationState.Error.ErrorReadinessStatusAidl -> {
                                // Readiness errors write to tvStatusMessages instead of textInfo,
                                // with one status message per line. The platform line separator is
                                // used, with a newline as fallback.
                                binding.tvStatusMessages.text = state.status.messages.joinToString(
                                    System.getProperty("line.separator") ?: "\n"
                                )
                            }
                        }
                    }

                    else -> {}
                }
            }

            // The observer is tied to this activity's lifecycle, so LiveData delivers states only
            // while the activity is at least started.
            viewModel.state.observe(this, observer)
            viewModel.startLoading()
        } catch (e: Throwable) {
            // Any failure during setup leaves the activity open, showing the recovery buttons and
            // a generic error text instead of crashing.
            LoggerApp.error(TAG, "error in on create in LaunchActivity", e)
            binding.btnOpenServiceSettings.isVisible = true
            binding.tvStatusMessages.isVisible = true
            binding.btnRestartApp.isVisible = true
            binding.textInfo.text = this.getString(R.string.error_when_create_start_screen)
        }
    }

    override fun onStart() {
        super.onStart()
        // The broadcast is sent on every start, including each return from the background.
        sendBroadcast(Intent("ru.obmenia.scales.service.intermediate"))
        // Lock task is attempted only in release builds. It also requires that device policy
        // permits this package and that full lock task mode is not already running, so repeated
        // onStart calls do not start it again.
        if (BuildConfig.BUILD_TYPE == "release") {
            val dpm = getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
            if (dpm.isLockTaskPermitted(packageName) && !checkLockTaskModeRunning()) {
                startLockTask()
            }
        }
    }

    /**
     * Returns true only for full lock task mode. On API 23+ a pinned screen
     * (LOCK_TASK_MODE_PINNED) counts as false, API 21–22 use the older boolean, and below API 21
     * the result is always false.
     */
    private fun checkLockTaskModeRunning(): Boolean {
        val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am.lockTaskModeState == ActivityManager.LOCK_TASK_MODE_LOCKED
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            am.isInLockTaskMode
        } else {
            false
        }
    }

    /**
     * Opens the home screen through an implicit VIEW intent whose URI is built from
     * Constants.API_BASE. Whichever activity handles that URI receives it with the root extra set
     * to true.
     */
    private fun showHomeScreen() {
        val action = Intent.ACTION_VIEW
        val uri = Uri.parse("${Constants.API_BASE}/scales/home")
        val intent = Intent(action, uri)
        intent.putExtra("root", true)
        startActivity(intent)
        // finish removes the launch screen, so pressing Back from home does not return to it.
        finish()
    }

    /**
     * Dispatches by view id; ids other than the two buttons are only logged.
     */
    fun onClick(view: View) {
        LoggerApp.debug(TAG, "click on btn: ${(view as? android.widget.TextView)?.text}")
        when (view.getId()) {
            R.id.btnOpenServiceSettings -> {
                // Passes this activity to the view model, which decides how the service settings
                // are opened.
                viewModel.goToService(this)
            }
            R.id.btnRestartApp -> {
                val mgr = getPackageManager()
                val intent = mgr.getLaunchIntentForPackage(getPackageName())
                intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // FLAG_CANCEL_CURRENT discards any earlier pending intent with the same request
                // code, so only the newest restart stays scheduled.
                val mPendingIntent = PendingIntent.getActivity(
                    this,
                    223344,
                    intent,
                    PendingIntent.FLAG_CANCEL_CURRENT
                )
                // Relaunch the app shortly after the process is killed
                val mgrAlarm = getSystemService(ALARM_SERVICE) as AlarmManager
                mgrAlarm[AlarmManager.RTC, System.currentTimeMillis() + 100] = mPendingIntent
                // The process is killed right after scheduling. The RTC alarm fires about 100 ms
                // later and starts the launch intent in a new process, but RTC does not wake a
                // sleeping device.
                System.exit(0)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the observer stored in onCreate from the view model's state.
        viewModel.state.removeObserver(observer)
    }
}
