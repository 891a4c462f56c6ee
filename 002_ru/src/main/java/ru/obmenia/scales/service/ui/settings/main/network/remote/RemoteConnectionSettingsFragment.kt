/*
 * Shows the remote-connection settings list, backed by a RemoteConnectionViewModel scoped to this
 * fragment.
 */
package ru.obmenia.scales.service.ui.settings.main.network.remote

import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.ui.settings.base.BaseItemsFragment

class RemoteConnectionSettingsFragment : BaseItemsFragment() {

    /**
     * Created on first access and then reused.
     */
    override val viewModel: RemoteConnectionViewModel by lazy {
        ViewModelProvider(this, factory)[RemoteConnectionViewModel::class.java]
    }
}
