/*
 * Supplies the network settings screen with a fixed list of five buttons, set once in the
 * constructor into the inherited items array. Three navigate to other settings screens and two
 * launch system settings activities. The first three buttons require the Admin rule and the last
 * two require the Service rule.
 */
package ru.obmenia.scales.service.ui.settings.main.network

import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import javax.inject.Inject
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.ui.settings.base.ViewModelBaseItems
import ru.obmenia.scales.service.ui.settings.items.base.ButtonItemUI
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonAction
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonNav
import ru.obmenia.scales.service.util.extensions.showErrorDialog

class NetworkViewModel @Inject constructor(
    userScales: UserScales
) : ViewModelBaseItems(userScales) {

    /**
     * Items are assigned once at construction, so every instance of this view model exposes the
     * same list.
     */
    init {
        items = arrayOf<ButtonItemUI>(
            SettingItemButtonNav(
                name = R.string.current_network_connection_settings,
                navAction = R.id.action_NetworkFragment_to_CurrentNetworkConnectionFragment,
                rule = RuleSetting.Admin
            ),
            SettingItemButtonAction(
                name = R.string.wifi,
                action = { view: View ->
                    view.context.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS).apply {
                        // NEW_TASK lets the activity start from whatever Context the view holds,
                        // which need not be an Activity.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    })
                },
                rule = RuleSetting.Admin
            ),
            SettingItemButtonAction(
                name = R.string.ethernet,
                action = { view: View ->
                    try {
                        // The Ethernet screen is requested by a raw action string rather than a
                        // Settings constant, so a device with no matching handler throws
                        // ActivityNotFoundException.
                        view.context.startActivity(Intent("android.settings.ETHERNET_SETTINGS").apply {
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        })
                    } catch (e: ActivityNotFoundException) {
                        // The error dialog needs the fragment hosting the clicked view, and
                        // findFragment walks up the view hierarchy to reach it.
                        view.findFragment<Fragment>().showErrorDialog(R.string.ethernet_not_found)
                    }
                },
                rule = RuleSetting.Admin
            ),
            SettingItemButtonNav(
                name = R.string.reboot_parameters,
                navAction = R.id.action_NetworkFragment_to_RebootSettingsFragment,
                rule = RuleSetting.Service
            ),
            SettingItemButtonNav(
                name = R.string.remote_connection,
                navAction = R.id.action_NetworkFragment_to_RemoteConnectionFragment,
                rule = RuleSetting.Service
            )
        )
    }
}
