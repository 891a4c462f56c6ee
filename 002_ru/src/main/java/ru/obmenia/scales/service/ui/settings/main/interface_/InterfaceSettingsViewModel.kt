/*
 * Builds the interface settings screen. On construction it scans the scenario folders on disk off
 * the main thread and reads the stored image extension priority, then hands an array of eight
 * setting items to the base class through setItems on the main thread. Scenario discovery parses
 * each folder's settings.json with Gson, requires a home.json, and keeps only folders that pass a
 * validator check or are marked protected, attaching an optional logo preview. imagePriorityItem
 * keeps a handle to one built item so its shown value can be refreshed later, and
 * repairDefaultScenarios restores default assets and then rebuilds every item.
 */
package ru.obmenia.scales.service.ui.settings.main.interface_

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.AppScenarioInfo
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.setProductSearchingMode
import ru.obmenia.scales.service.main.settings.base.setScenarioPath
import ru.obmenia.scales.service.settings.base.IValidatorSettings
import ru.obmenia.scales.service.ui.dialog.YesNoDialogFragment
import ru.obmenia.scales.service.ui.settings.base.ViewModelBaseSimpleSettings
import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonAction
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonNav
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonNavWithValue
import ru.obmenia.scales.service.ui.settings.items.impl.settingItemButtonNavWithValue
import ru.obmenia.scales.service.ui.settings.items.impl.settingItemChoose
import ru.obmenia.scales.service.ui.settings.items.impl.settingItemSwitch
import ru.obmenia.scales.service.util.AssetManager
import ru.obmenia.scales.service.util.ScenarioValidator
import ru.obmenia.scales.service.util.extensions.toast

/**
 * Context is used only to resolve the search-mode labels at construction, while gson is kept to
 * parse scenario settings files.
 */
class InterfaceSettingsViewModel @Inject constructor(
    settingsManager: ISettingsManager,
    userScales: UserScales,
    validatorSettings: IValidatorSettings,
    val gson: Gson,
    context: Context
) : ViewModelBaseSimpleSettings(settingsManager, validatorSettings, userScales) {

    private val anyMatches = context.getString(R.string.any_match)
    private val matchAtTheBeginningOfTheName =
        context.getString(R.string.match_at_the_beginning_of_the_name)
    private val matchAtTheBeginningOfAnyWorld =
        context.getString(R.string.match_at_the_beginning_of_any_word)

    /**
     * The list order defines the stored ids, which are index + 1: any match is 1, beginning of
     * name is 2 and beginning of any word is 3. If two labels resolved to identical text, indexOf
     * would give both the first id.
     */
    val listOfSearchingMode =
        listOf(anyMatches, matchAtTheBeginningOfTheName, matchAtTheBeginningOfAnyWorld)

    /**
     * Returns an empty list when the scenarios directory is missing or unreadable, because
     * listFiles then returns null. Each subfolder is checked in its own async child, awaitAll
     * keeps the order listFiles produced, and folders that yield null are dropped.
     */
    suspend fun getScenariosList(): List<ChooseItem> {
        return withContext(Dispatchers.IO) {
            File(Constants.APP_SCENARIOS_PATH).listFiles()?.filter { it.isDirectory }?.let { folders ->
                coroutineScope {
                    folders.map { scenarioFolder ->
                        return@map async {
                            // Any exception in one folder, such as malformed JSON or a read error,
                            // turns only that folder into null, so one broken scenario does not
                            // empty the whole list.
                            try {
                                val settingsFile = File(scenarioFolder, "settings.json")
                                if (!settingsFile.exists()) {
                                    return@async null
                                }
                                val appScenarioInfo: AppScenarioInfo =
                                    gson.fromJson(
                                        settingsFile.readText(),
                                        AppScenarioInfo::class.java
                                    )
                                val file = File(scenarioFolder, "home.json")
                                if (!file.exists()) {
                                    return@async null
                                }
                                // A folder is offered only if its home.json passes the
                                // go-to-service check or its settings mark it protected. Otherwise
                                // it falls through to null at the end of the block.
                                if (ScenarioValidator.hasGoToServiceInComponents(file) || appScenarioInfo.protected) {
                                    val previewFile = File(scenarioFolder, "images/logo.png")
                                    val preview = if (previewFile.exists()) {
                                        // RGB_565 stores 2 bytes per pixel, and a sample size of 2
                                        // halves each side. For example, a 400x200 logo decodes to
                                        // 200x100, using 40,000 bytes instead of 320,000 at
                                        // ARGB_8888 full size.
                                        val options = BitmapFactory.Options()
                                                .apply {
                                                    inPreferredConfig = Bitmap.Config.RGB_565
                                                    inSampleSize = 2 // decode the preview at half resolution
                                                }

                                        // decodeFile returns null when the image cannot be
                                        // decoded, so the preview can still be null even though
                                        // the file exists.
                                        BitmapFactory.decodeFile(
                                            previewFile.absolutePath,
                                            options
                                        )
                                    } else {
                                        null
                                    }
                                    // The folder name serves as the item id, and it also serves as
                                    // the label when settings.json has no name.
                                    return@async ChooseItem(
                                        scenarioFolder.name,
                                        appScenarioInfo.name ?: scenarioFolder.name,
                                        preview
                                    )
                                }
                                null
                            } catch (e: Exception) {
                                null
                            }
                        }
                    }.awaitAll()
                }.filterNotNull()
            } ?: emptyList()
        }
    }

    /**
     * Assigned while initItems builds the list, and replaced on every rebuild. It stays null until
     * the first build finishes, so an earlier refresh call does nothing.
     */
    var imagePriorityItem: SettingItemButtonNavWithValue? = null
        private set

    /**
     * Re-reads the priority on the IO dispatcher and pushes it into the already-built item,
     * without rebuilding the rest of the list.
     */
    fun updateImagePriorityValue() {
        viewModelScope.launch {
            val extension: String = withContext(Dispatchers.IO) {
                settingsManager.get(SettingType.PRIORITY_OF_IMAGE_EXTENSION)
            }
            imagePriorityItem?.updateValue(extension)
        }
    }

    /**
     * Runs after the property initializers above, so the labels and listOfSearchingMode are
     * already resolved. initItems only launches a coroutine, so construction does not wait for
     * disk access.
     */
    init {
        initItems()
    }

    fun initItems() {
        viewModelScope.launch {
            val scenarios = withContext(Dispatchers.IO) {
                getScenariosList()
            }
            val imagePriorityValue: String = withContext(Dispatchers.IO) {
                settingsManager.get(SettingType.PRIORITY_OF_IMAGE_EXTENSION)
            }

            // Items are handed over on the main dispatcher because they feed the UI.
            withContext(Dispatchers.Main) {
                // Several items carry a RuleSetting, such as Service or Admin, which sets the
                // access rule for each entry.
                setItems(
                    arrayOf(
                        settingItemChoose(
                            name = R.string.scenario_user_interface,
                            settingType = SettingType.SCENARIO_PATH,
                            definition = R.string.definition_scenario,
                            items = scenarios,
                            settingsManager = settingsManager
                        ),
                        SettingItemButtonNav(
                            name = R.string.editing_scenarios,
                            navAction = R.id.action_InterfaceFragment_to_ScenariosEditorFragment,
                            rule = RuleSetting.Service
                        ),
                        SettingItemButtonAction(
                            name = R.string.repair_default_scenarios,
                            action = { view ->
                                YesNoDialogFragment(
                                    message = R.string.repair_default_scenarios,
                                    yesButtonText = R.string.yes,
                                    noButtonText = R.string.no,
                                    yesAction = {
                                        repairDefaultScenarios(view)
                                    },
                                    noAction = {

                                    }
                                ).show(view.findFragment<Fragment>().childFragmentManager, "MainSettingsViewModel")
                            },
                            rule = RuleSetting.Admin
                        ),
                        SettingItemButtonNav(
                            name = R.string.image_caching,
                            navAction = R.id.action_InterfaceFragment_to_ImageCachingFragment,
                            rule = RuleSetting.Admin
                        ),
                        settingItemButtonNavWithValue(
                            name = R.string.image_extension_priority,
                            navAction = R.id.action_InterfaceFragment_to_imagePrioritiesFragment,
                            shortDefinition = R.string.image_extension_priority_definition,
                            definition = R.string.image_extension_priority_definition,
                            rule = RuleSetting.Admin,
                            displayValue = imagePriorityValue
                        ).also { imagePriorityItem = it },
                        SettingItemButtonNav(
                            name = R.string.advertising_content_settings,
                            navAction = R.id.action_InterfaceFragment_to_AdvertisementFragment,
                            rule = RuleSetting.Admin,
                        ),
                        settingItemSwitch(
                            itemId = R.string.not_close_print_dialog_while_there_is_goods_on_the_weighing_platform,
                            settingType = SettingType.KEEP_PRINT_DIALOG_OPEN_WHILE_WEIGHING_PLATFORM_IS_NOT_EMPTY,
                            summaryRes = R.string.not_close_print_dialog_while_there_is_goods_on_the_weighing_platform_definition,
                            settingsManager = settingsManager
                        ),
                        settingItemChoose(
                            name = R.string.search_for_products_by_name,
                            settingType = SettingType.PRODUCT_SEARCHING_MODE,
                            definition = R.string.search_for_products_by_name,
                            items = listOfSearchingMode.map { ChooseItem(listOfSearchingMode.indexOf(it) + 1, it) },
                            settingsManager = settingsManager,
                            onChange = { _, new ->
                                viewModelScope.launch {
                                    // The picked item's id is stored as text. For example,
                                    // choosing the beginning-of-name mode stores "2".
                                    settingsManager.setProductSearchingMode(new.value.toString())
                                }
                            }
                        )
                    )
                )
            }
        }
    }

    /**
     * The three asset restores and the scenario path reset run one after another on the IO
     * dispatcher. The rebuild starts only after all of them finish, so the scenario list reflects
     * the restored folders.
     */
    fun repairDefaultScenarios(view: View) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                AssetManager.repairDefaultScenarios(view.context)
                AssetManager.repairDefaultImages(view.context)
                AssetManager.repairDefaultCategories(view.context)
                // The selected scenario is set back to the SCENARIO_PATH setting's default value.
                settingsManager.setScenarioPath(SettingType.SCENARIO_PATH.default)
            }
            // initItems launches its own coroutine and returns at once, so the toast below can
            // appear before the rebuilt list is set.
            initItems()
            withContext(Dispatchers.Main) {
                view.context.toast(R.string.action_is_done)
            }
        }
    }
}
