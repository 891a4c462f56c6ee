/*
 * Hosts the settings screens: a navigation host fragment driven by a toolbar, an options menu
 * whose close item is shown only to the manufacturer role, and the colour picker callbacks.
 * onCreate injects dependencies, builds the permissions flow and wires the toolbar to the nav
 * controller. onResume and onDestroy forward to that flow, so they rely on onCreate having run.
 * Colour picker results are passed on to ColorPickerResultHandler by dialog id.
 */
package ru.obmenia.scales.service.ui.settings

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener
import javax.inject.Inject
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.extensions.setFullScreen
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.app.ApplicationService
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.ui.main.MainActivity
import ru.obmenia.scales.service.ui.settings.permissions.ExternalAppsPermissionsFlow
import ru.obmenia.scales.service.ui.settings.permissions.ExternalAppsPermissionsManager
import ru.obmenia.scales.service.util.colorPicker.ColorPickerResultHandler

class SettingsActivity : AppCompatActivity(), ColorPickerDialogListener {

    lateinit var navController: NavController
    lateinit var appBarConfiguration : AppBarConfiguration

    @Inject
    lateinit var userScales: UserScales

    /**
     * Injection runs before super.onCreate so that userScales is set before anything else in the
     * activity can read it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (application as ApplicationService).appComponent.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        window.setFullScreen()

        // The first access to permissionsManager here creates it from the application context.
        permissionsFlow = ExternalAppsPermissionsFlow(this, permissionsManager)

        navController = findNavController(R.id.nav_host_fragment)

        val toolbar = findViewById<androidx.appcompat.widget.Toolbar>(R.id.settings_toolbar)!!
        setSupportActionBar(toolbar)

        // MainFragment is the only top-level destination, so the toolbar shows no Up arrow there;
        // with no drawer, a failed navigate-up just returns false.
        appBarConfiguration = AppBarConfiguration.Builder(setOf(R.id.MainFragment))
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()

        toolbar.setupWithNavController(navController, appBarConfiguration)
    }

    private lateinit var permissionsFlow: ExternalAppsPermissionsFlow
    private val permissionsManager: ExternalAppsPermissionsManager by lazy {
        ExternalAppsPermissionsManager(applicationContext)
    }

    override fun onResume() {
        super.onResume()
        permissionsFlow.onResume()
    }

    override fun onDestroy() {
        permissionsFlow.onDestroy()
        super.onDestroy()
    }

    // Создаю меню на экране настроек
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_settings_global, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // При нажатии на кнопку выхода в меню
        return if (item.itemId == R.id.action_close_settings) {

            // переходим на основное активити
            val intent = Intent(this, MainActivity::class.java)
            // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task and drops the
            // screens above it, and finish then closes settings.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
            finish()

            true

        } else super.onOptionsItemSelected(item)

    }

    // Проверяю видимость  кнопки закрытия активити
    @SuppressLint("RestrictedApi")
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {

        // Visibility is recomputed whenever the menu is prepared, so it tracks the current
        // ruleSetting; if the item is missing, it is skipped.
        val menuCloseApp = menu?.findItem(R.id.action_close_settings)

        // в главное меню выйти можно только производителю
        val canClose = userScales.ruleSetting == RuleSetting.Manufacturer

        menuCloseApp?.setVisible(canClose)

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onBackPressed() {
        // Back only pops the nav stack, so on the first destination it does nothing and this
        // activity is not closed by Back.
        if (navController.previousBackStackEntry != null) navController.popBackStack()
    }
//================================= Color Picker utils ======================================

    override fun onColorSelected(dialogId: Int, color: Int) {
        // The colour is forwarded only when the fragment manager holds at least one fragment,
        // while dismissals below are always forwarded.
        val backStackedFragments = this.supportFragmentManager.fragments
        if (backStackedFragments.lastOrNull() != null) {
            ColorPickerResultHandler.handleColorSelected(dialogId, color)
        }
    }

    override fun onDialogDismissed(dialogId: Int) {
        ColorPickerResultHandler.handleDialogDismissed(dialogId)
    }
}
