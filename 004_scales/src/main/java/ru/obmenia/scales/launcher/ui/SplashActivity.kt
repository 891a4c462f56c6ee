/*
 * Runs app startup as a state machine behind a full-screen splash screen. Each state that
 * SplashViewModel publishes is logged to LauncherLog and answered with the next call on the view
 * model, until the code either starts the selected launcher or opens LaunchersActivity. onResume
 * resets the state to Loading, so the chain restarts every time the activity comes to the
 * foreground. Error and timeout states fall back to the launcher list, and only a timeout marks
 * the loading error passed on to that screen.
 */
package ru.obmenia.scales.launcher.ui

import android.app.admin.DevicePolicyManager
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.extensions.setFullScreen
import ru.obmenia.scales.launcher.BuildConfig
import ru.obmenia.scales.launcher.R
import ru.obmenia.scales.launcher.helpers.LauncherHelper
import ru.obmenia.scales.launcher.helpers.LauncherLog

class SplashActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before anything else uses it; onResume depends on that, because
     * onCreate always runs first.
     */
    private lateinit var vm: SplashViewModel

    companion object {
        const val TAG = "SplashActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i(TAG, "onCreate")

        setContentView(R.layout.activity_splash)
        window.setFullScreen()

        // The safe call skips the label if the layout has no such view; a fixed suffix is appended
        // to the resource text.
        findViewById<TextView>(R.id.software_identification_name)?.text = getString(R.string.software_identification_name)+" - E7d4"

        sendBroadcast(Intent("ru.obmenia.scales.service.intermediate"))
        // Enter lock task mode in release builds if it is permitted for this package
        if (BuildConfig.BUILD_TYPE == "release") {
            val dpm = getSystemService(DEVICE_POLICY_SERVICE) as DevicePolicyManager
            // startLockTask is only called when device policy permits this package, and only in
            // release builds.
            if (dpm.isLockTaskPermitted(packageName)) {
                startLockTask()
            }
        }
        // Get a reference to the view model
        vm = ViewModelProvider(this).get(SplashViewModel::class.java)
        // Subscribe to changes in the state of splash window
        vm.state.observe(this, Observer<SplashViewModel.State> { state ->
            Log.e("STATE", state.toString())
            // The view model is moved forward from here: Loading calls loadService,
            // ServiceConnected calls updateSupportedApps, LaunchersUpdated calls
            // doFirstRunCheckup, and LauncherSelected, Error and TimeoutError call
            // launchMainActivityTask. LoadService only logs.
            when (state) {
                SplashViewModel.State.Loading -> {
                    LauncherLog.addMessage(message = getText(R.string.launch).toString())
                    // Cleared on each restart so that a timeout from an earlier run is not
                    // reported again. Error leaves the flag unchanged.
                    vm.wasLoadingError = false
                    vm.loadService(this@SplashActivity)
                }
                SplashViewModel.State.LoadService -> LauncherLog.addMessage(message = getText(R.string.service_connection).toString())
                SplashViewModel.State.ServiceConnected -> {
                    LauncherLog.addMessage(message = getText(R.string.service_connected).toString())
                    vm.updateSupportedApps(this@SplashActivity)
                }
                SplashViewModel.State.LaunchersUpdated -> {
                    LauncherLog.addMessage(message = getText(R.string.launchers_updated).toString())
                    vm.doFirstRunCheckup(this@SplashActivity)
                }
                SplashViewModel.State.LauncherSelected -> {
                    LauncherLog.addMessage(message = getText(R.string.launcher_selected).toString())
                    vm.launchMainActivityTask()
                }
                SplashViewModel.State.StartSelectedLauncher -> {
                    LauncherLog.addMessage(message = getText(R.string.start_selected_launcher).toString())
                    startSelectedLauncher()
                }
                SplashViewModel.State.StartMainActivity -> {
                    LauncherLog.addMessage(message = getString(R.string.launch_main_activity))
                    launchMainActivity()
                }
                SplashViewModel.State.Error -> {
                    LauncherLog.addError(message = getText(R.string.error).toString()+". ERROR INITIALIZATION SERVICE")
                    vm.launchMainActivityTask()
                    Log.e(TAG,"ERROR INITIALIZATION SERVICE")
                }
                SplashViewModel.State.TimeoutError -> {
                    LauncherLog.addError(TAG,getString(R.string.timeout_error))
                    // Set before launchMainActivityTask so the flag is already true when
                    // launchMainActivity later copies it into the intent.
                    vm.wasLoadingError = true
                    vm.launchMainActivityTask()
                }
                else -> {}
            }
        })
    }

    override fun onStart() {
        super.onStart()
        Log.i(TAG, "onStart")
    }

    override fun onResume() {
        super.onResume()
        Log.i(TAG, "onResume")

        // Reset view model
        vm.setState(SplashViewModel.State.Loading)
    }

    override fun onStop() {
        super.onStop()
        Log.i(TAG, "onStop")
    }

    private fun startSelectedLauncher() {
        Log.i(TAG, "startSelectedLauncher")
        // A null selection does not fail; it falls back to the main launcher list.
        val selectedLauncher = LauncherHelper.selectedLauncher.value
        if (selectedLauncher != null) {
            vm.launchApplicationAfterServiceIsReady(this, selectedLauncher)
        } else {
            LoggerApp.error(TAG, "the launch of the selected application was initialized, but the value of the selected application turned out to be empty")
            vm.launchMainActivityTask()
        }
    }

    private fun launchMainActivity() {
        Log.i(TAG, "launchMainActivity")
        try {
            val intent = Intent(this, LaunchersActivity::class.java)
            // Pass possible loading error
            intent.putExtra(LaunchersActivity.ARG_LOADING_ERROR, vm.wasLoadingError)
            startActivity(intent)
            // Finishing removes the splash from the back stack. The catch branch also finishes, so
            // a failed start never leaves the splash showing.
            finish()
        } catch (e: Exception) {
            LoggerApp.error(TAG, "Error during the launch of the main launcher window")
            finish()
        }
    }
}
