/*
 * Builds the database settings screen: a choice of data interaction type plus four buttons, marked
 * RuleSetting.Admin, that wipe or seed product data. Every button sends its work through
 * actionWithDatabase, which runs it in viewModelScope, shows a toast for success or failure, and
 * closes the database afterwards. The item list is built once when the view model is created and
 * passed to the base class through setItems. The two wiping buttons ask for confirmation first;
 * the two seeding buttons run at once.
 */
package ru.obmenia.scales.service.ui.settings.main.database

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.database.ScalesDatabase
import ru.obmenia.scales.database.callback.StartDataCallBack
import ru.obmenia.scales.database.model.enums.InteractionWithDataType
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.common.ConfirmDialog
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager
import ru.obmenia.scales.service.settings.base.IValidatorSettings
import ru.obmenia.scales.service.ui.settings.base.ViewModelBaseSimpleSettings
import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem
import ru.obmenia.scales.service.ui.settings.items.base.ItemUI
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonAction
import ru.obmenia.scales.service.ui.settings.items.impl.settingItemChoose

class DatabaseSettingsViewModel @Inject constructor(
    settingsManager: ISettingsManager,
    validatorSettings: IValidatorSettings,
    userScales: UserScales,
    val context: Context,
    private val productUpdateDateTimeManager: ProductUpdateDateTimeManager,
) : ViewModelBaseSimpleSettings(
    settingsManager,
    validatorSettings,
    userScales
) {

    init {
        // initSettings is a suspend function, so it is launched here; the items reach the screen
        // only after this coroutine runs, not during construction.
        viewModelScope.launch { initSettings() }
    }

    /**
     * Opens the shared ScalesDatabase, runs the given block, and reports the result with a toast.
     * Any Exception from the block is logged and turned into a fixed error toast instead of being
     * rethrown. The finally block always closes the database, whether the block succeeded or
     * failed.
     */
    private fun actionWithDatabase(context: Context, action: suspend (ScalesDatabase) -> Unit) {
        viewModelScope.launch {
            val db = ScalesDatabase.getInstance(context)
            try {
                action(db)
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, R.string.action_is_done, Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                LoggerApp.error(TAG, "error with database action", e)
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        context,
                        "Произошла ошибка записи в БД возможно данные уже добавлены",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } finally {
                // NonCancellable lets the waiting and closing finish even if viewModelScope is
                // cancelled while the view model is being cleared. The loop checks every 500 ms,
                // logging a warning each time, and closes only once no transaction is active.
                withContext(NonCancellable) {
                    // Wait for pending transactions before closing the database
                    while (db.inTransaction()) {
                        delay(500)
                        LoggerApp.warn(TAG, "Database in transaction")
                    }

                    LoggerApp.debug(TAG, "Database action end")
                    db.close()
                }
            }
        }
    }

    private suspend fun initSettings() {
        // One option per InteractionWithDataType constant: the enum name is the stored value and
        // the label comes from that constant's string resource.
        val typesOfInteractionWithData =
            InteractionWithDataType.values()
                .map { ChooseItem(it.name, context.getString(it.resourceId)) }
        val settings = arrayOf<ItemUI>(
            settingItemChoose(
                name = R.string.type_of_interaction_with_data,
                definition = R.string.type_of_interaction_with_data_definition,
                items = typesOfInteractionWithData,
                settingsManager = settingsManager,
                settingType = SettingType.TYPE_OF_INTERACTION_WITH_DATA,
            ),
            SettingItemButtonAction(
                R.string.clear_products,
                action = { view ->
                    ConfirmDialog().createDialog(view.context,
                        text = view.context.getString(R.string.confirm_clear_products),
                        positiveAnswer = {
                            actionWithDatabase(view.context) {
                                // Clears product rates along with products, categories and lots.
                                // The next button differs because it leaves the rate table
                                // untouched.
                                it.productRateDao().clearAllData()
                                it.productDao().clearAllData()
                                it.categoryDao().clearAllData()
                                it.lotOfProductDao().deleteAllData()
                                // Passes true, as the two seeding actions do; the "save rate"
                                // button calls it without an argument.
                                productUpdateDateTimeManager.setProductsUpdateDateTime(true)
                            }
                        }
                    )
                },
                rule = RuleSetting.Admin
            ),
            SettingItemButtonAction(
                R.string.clear_products_and_save_rate,
                action = { view ->
                    ConfirmDialog().createDialog(view.context,
                        text = view.context.getString(R.string.confirm_clear_products),
                        positiveAnswer = {
                            actionWithDatabase(view.context) {
                                // Uses productDao().deleteAll() rather than clearAllData() and
                                // never touches productRateDao, so stored rates survive. This
                                // matches the button's "save rate" label.
                                it.productDao().deleteAll()
                                it.categoryDao().clearAllData()
                                it.lotOfProductDao().deleteAllData()
                                productUpdateDateTimeManager.setProductsUpdateDateTime()
                            }
                        }
                    )
                },
                rule = RuleSetting.Admin
            ),
            SettingItemButtonAction(
                R.string.add_products_for_exposition,
                action = { view ->
                    actionWithDatabase(view.context) { database ->
                        StartDataCallBack().addProductsForExposition(database)
                        // Runs without a confirm dialog. If the seed rows already exist and the
                        // insert throws, actionWithDatabase catches it and shows the "data may
                        // already be added" toast.
                        productUpdateDateTimeManager.setProductsUpdateDateTime(true)
                    }
                },
                rule = RuleSetting.Admin
            ),
            SettingItemButtonAction(
                R.string.add_start_product,
                action = { view ->
                    actionWithDatabase(view.context) { database ->
                        StartDataCallBack().addProducts(database)
                        productUpdateDateTimeManager.setProductsUpdateDateTime(true)
                    }
                },
                rule = RuleSetting.Admin
            )
        )
        // Hands the five items to the base class, in the order they appear in the array.
        setItems(settings)
    }
    companion object {
        private const val TAG = "DataBaseSettingsViewModel"
    }
}
