package ru.obmenia.scales.service.ui.settings.base

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import ru.obmenia.scales.service.R

/**
 * A list of setting items with a save action in the app bar; the subclass says what saving does.
 */
abstract class BaseItemsFragmentWithSave : BaseItemsFragment() {
    abstract override val viewModel: ViewModelBaseItems

    abstract fun save()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.app_bar_settings, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_save) {
            save()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
