/*
 * Main screen that binds its data-binding layout to a MainActivityViewModel built by an injected
 * factory, and shows each device status from the view model as an icon. The lifecycle callbacks
 * drive the view model: onStart starts scales setup, weight auto-updates and status refreshing,
 * onStop stops the last two, and onResume refreshes the app versions. Click handlers named in the
 * layout lead to settings, service start/stop, the log screen and ADB toggling. A
 * ServiceConnection keeps the AIDL interface once a bind connects.
 */
package ru.obmenia.scales.service.ui.main

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.obmenia.scales.aidl.IScalesAidlService
import ru.obmenia.scales.service.BuildConfig
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.databinding.ActivityMainBinding
import ru.obmenia.scales.service.ui.LogActivity
import ru.obmenia.scales.service.ui.common.ItemStates
import ru.obmenia.scales.service.ui.common.ScalesViewModelFactory
import ru.obmenia.scales.service.ui.settings.SettingsActivity

class MainActivity : AppCompatActivity() {

    /**
     * Служба (сервис) системы весов, которая является интерфейсом сервиса (AIDL-сервиса)
     */
    private var backService: IScalesAidlService? = null

    /**
     * Фабрика для создания ViewModel
     */
    @Inject
    lateinit var scalesViewModelFactory: ScalesViewModelFactory

    /**
     * ViewModel для формирования и управления данными на UI
     */
    lateinit var viewModel: MainActivityViewModel

    private val mConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // Wraps the raw binder in the AIDL interface; backService stays null until this
            // callback has run.
            backService = IScalesAidlService.Stub.asInterface(service)
        }

        override fun onServiceDisconnected(className: ComponentName) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivityMainBinding>(this, R.layout.activity_main)

        // Injection has to come before the ViewModelProvider call below, because reading the
        // lateinit scalesViewModelFactory before it is set throws.
        AndroidInjection.inject(this)

        // Инициализируем ViewModel, на который будет производиться подписка при изменении данных для перерисовки UI
        viewModel =
            ViewModelProvider(
                this,
                scalesViewModelFactory,
            ).get(MainActivityViewModel::class.java)
        binding.viewModel = viewModel
        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // update the views.
        binding.lifecycleOwner = this

        viewModel.launchBackgroundServiceLaunchingState()

        // Настроим Observer'ы, которые будут выставлять для каждой из плашек свою иконку в зависимости от ее статуса
        viewModel.weighingPlatformActive.observe(this) {
            setIconBasedOnState(binding.weighingPlatformStatusIv, it)
        }
        viewModel.printerActive.observe(this) {
            setIconBasedOnState(binding.printerStatusIv, it)
        }
        viewModel.predictionCameraActive.observe(this) {
            setIconBasedOnState(binding.predictionCameraStatusIv, it)
        }
        viewModel.customerDisplayActive.observe(this) {
            setIconBasedOnState(binding.customerDisplayStatusIv, it)
        }
        viewModel.lightsActive.observe(this) {
            setIconBasedOnState(binding.lightsStatusIv, it)
        }
        viewModel.hidActive.observe(this) {
            setIconBasedOnState(binding.hidModeStatusIv, it)
        }

        // Установим цвет кнопки запуска/остановки сервиса в зависимости от того, запущен ли сервис извне
        viewModel.serviceStartedExternally.observe(this) {
            // The LiveData value is a nullable Boolean, so both null and false give the
            // settings_red color.
            val btnStartStopColor = if (it == true) getColor(R.color.orange) else getColor(R.color.settings_red)
            binding.btnStartStopService.setBackgroundColor(btnStartStopColor)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so it runs again each time the activity comes back from the
        // background.
        viewModel.initScales()
        // These run again on every onStart and are stopped in onStop.
        viewModel.autoUpdatingWeightStart()
        viewModel.startAutoRefreshStatuses()
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the start calls in onStart, so weight and status polling only run while the
        // activity is visible.
        viewModel.autoUpdatingWeightEnd()
        viewModel.stopAutoRefreshStatuses()
    }

    override fun onResume() {
        super.onResume()
        viewModel.updateAllAppVersions(this)
    }

    /**
     * Shared click handler for layout buttons, chosen by view id; any other id does nothing.
     */
    fun onBtnClick(view: View) {
        when (view.id) {
            R.id.btnSettings -> {
                // Release builds route the settings button through the view model's goToService;
                // other build types open SettingsActivity directly.
                if (BuildConfig.BUILD_TYPE == "release") {
                    viewModel.goToService(this)
                } else {
                    startActivity(SettingsActivity::class.java)
                }
            }
            R.id.btnStartStopService -> viewModel.startStopService(this)
        }
    }

    /** Запускает новый активити */
    private fun startActivity(type: Class<*>) {
        startActivity(Intent(this, type))
    }

    fun btnClickLog(view: View) {
        startActivity(Intent(this, LogActivity::class.java))
    }

    fun btnClickAdb(view: View) {
        // Runs in lifecycleScope, so the coroutine is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.startStopADB()
        }
    }

    private fun setIconBasedOnState(
        imageView: ImageView,
        state: ItemStates?,
    ) {
        val iconRes =
            when (state) {
                // A null state means no value yet, so a loading icon is shown; as an expression
                // the when must cover every ItemStates value.
                null -> R.drawable.loading_icon_small
                ItemStates.NORMAL -> R.drawable.green_check_mark
                ItemStates.DISABLED -> R.drawable.no_action
                ItemStates.ERROR -> R.drawable.red_error_box
            }
        imageView.setImageResource(iconRes)
    }
}
