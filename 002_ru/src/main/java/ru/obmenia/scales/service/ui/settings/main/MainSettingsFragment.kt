/*
 * Shows the main settings page and, only while resumed, watches the view model's first-launch
 * parameters. Each newly delivered parameters object opens a dialog whose checkbox starts from
 * vncAutorun, and Save passes the checked state back to the view model.
 */
package ru.obmenia.scales.service.ui.settings.main

import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.base.BaseItemsFragment

/** Главная страница с настройками */
class MainSettingsFragment : BaseItemsFragment() {
    override val viewModel: MainSettingsViewModel by lazy {
        ViewModelProvider(this, factory).get(MainSettingsViewModel::class.java)
    }

    /**
     * Last instance shown. It lives only in this fragment object, so a recreated fragment shows
     * the dialog again.
     */
    private var shownFirstLaunchParameters: FirstLaunchParameters? = null

    private val firstLaunchObserver = Observer<FirstLaunchParameters?> {
        // Re-observing on each resume delivers the current value again; the identity check skips
        // that repeat, but a new, equal object still opens a dialog.
        if (it != null && it !== shownFirstLaunchParameters) {
            shownFirstLaunchParameters = it
            showFirstLaunchDialog(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Registering here and removing in onPause keeps dialogs from opening while the fragment
        // is paused.
        viewModel.firstLaunchParameters.observe(viewLifecycleOwner, firstLaunchObserver)
    }

    override fun onPause() {
        super.onPause()
        viewModel.firstLaunchParameters.removeObserver(firstLaunchObserver)
    }

    private fun showFirstLaunchDialog(firstLaunchParameters: FirstLaunchParameters) {
        val dialogView = layoutInflater.inflate(R.layout.dialog_first_launch, null)
        val chbAutorunVnc = dialogView.findViewById<CheckBox>(R.id.chb_vnc_autorun)!!
        chbAutorunVnc.isChecked = firstLaunchParameters.vncAutorun
        AlertDialog
            .Builder(requireContext())
            .setTitle(R.string.the_first_launch)
            .setView(dialogView)
            .setPositiveButton(R.string.save) { dialog, _ ->
                with(viewModel) {
                    // Only Save reports back; Cancel leaves the view model untouched.
                    setFirstLaunchParameters(vncAutorun = chbAutorunVnc.isChecked)
                }
                dialog.dismiss()
            }
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
            .show()
    }
}
