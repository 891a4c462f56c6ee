/*
 * Starts the service or checks a password extra before opening settings, depending on the launch
 * intent's action. onCreate injects dependencies, inflates the layout and subscribes an observer
 * to the view model's state before dispatching on the action. Each state change updates the status
 * text. A successful login opens SettingsActivity and closes this screen, while a failed one shows
 * an error and sends the user home. The observer is removed in onDestroy.
 */
package ru.obmenia.scales.service.ui.launch

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import dagger.android.AndroidInjection
import javax.inject.Inject
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.extensions.setFullScreen
import ru.obmenia.scales.common.extensions.showErrorDialog
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.databinding.ActivityLaunchBinding
import ru.obmenia.scales.service.ui.common.ScalesViewModelFactory
import ru.obmenia.scales.service.ui.settings.SettingsActivity

class LaunchServiceActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLaunchBinding

    @Inject
    lateinit var factory: ScalesViewModelFactory

    /**
     * Lazy, so factory is read only after AndroidInjection.inject has run; resolving it earlier
     * would hit the uninitialized lateinit factory.
     */
    private val viewModel: LaunchServiceViewModel by lazy {
        ViewModelProvider(this, factory).get(
            LaunchServiceViewModel::class.java
        )
    }

    private lateinit var observer: Observer<in LaunchServiceViewModel.Companion.State>

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate and before viewModel is first touched, since the lazy
        // view model depends on the injected factory.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        binding = ActivityLaunchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.setFullScreen()
        observer = Observer {
            // A null state is treated as Nothing, so the when only has to cover non-null states.
            when (it ?: LaunchServiceViewModel.Companion.State.Nothing) {
                LaunchServiceViewModel.Companion.State.Nothing -> Unit
                LaunchServiceViewModel.Companion.State.Logging -> {
                    binding.textLaunch.text = getString(R.string.checking_credentials)
                }

                LaunchServiceViewModel.Companion.State.LoggingSuccess -> {
                    binding.textLaunch.text = getString(R.string.load_setting)
                    startActivity(
                        Intent(
                            this, SettingsActivity::class.java
                        )
                    )
                    finish()
                }

                LaunchServiceViewModel.Companion.State.LoggingFailed -> {
                    // When the dialog is dismissed, the activity finishes and a HOME intent with
                    // NEW_TASK moves the user to the launcher.
                    showErrorDialog(R.string.error_password_is_invalid) {
                        finish()
                        val intent = Intent(Intent.ACTION_MAIN)
                        intent.addCategory(Intent.CATEGORY_HOME)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    }
                }

                LaunchServiceViewModel.Companion.State.ErrorStartService -> {
                    binding.textLaunch.text = getString(R.string.error_start_service)
                }

                LaunchServiceViewModel.Companion.State.ServiceStarted -> {
                    binding.textLaunch.text = getString(R.string.service_started)
                }
            }
        }
        viewModel.state.observe(this, observer)
        LoggerApp.debug(TAG, "on create with action: ${intent.action}")
        // Only ACTION_MAIN starts the service; the SETTINGS action and any other action, including
        // a null one, all go to the password check.
        when (intent.action) {
            Intent.ACTION_MAIN -> viewModel.startService(applicationContext)
            "ru.obmenia.scales.service.SETTINGS" -> {
                loadSettingsActivity()
            }

            else -> loadSettingsActivity()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.state.removeObserver(observer)
    }

    private fun loadSettingsActivity() {
        // Without a "password" extra, an empty-password error is shown and the activity finishes
        // without calling the view model.
        val password = intent.getStringExtra("password")
        if (password == null) {
            LoggerApp.warn(LaunchServiceActivity::class.java.name, "password is null")
            showErrorDialog(R.string.error_password_is_empty) { finish() }
            return
        }
        viewModel.changeUserByPassword(password)
    }

    /**
     * Left empty without calling super, so Back does nothing while this screen is shown.
     */
    override fun onBackPressed() {
    }

    companion object {
        private const val TAG = "LaunchService"
    }
}
