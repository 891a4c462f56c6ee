/*
 * Drives the prediction settings screen: it loads the stored prediction settings and the on/off
 * flag once, builds a list of UI items from them, and writes changes back when save is called. Two
 * settings objects are kept side by side: currentPredictionSettings, which every item callback
 * replaces or mutates, and databasePredictionSettings, a JSON deep copy of the loaded values that
 * each item's deviation handler compares against to mark unsaved edits. generateListSettings
 * rebuilds the whole item list at start and at the end of each save, so the type-specific fields
 * always match the class currently held in currentPredictionSettings. Saving runs in
 * viewModelScope, either reinitialises or destroys the prediction service, and reports the outcome
 * through UI helpers on the main dispatcher.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction

import android.content.Context
import android.text.InputType
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.models.PredictionServiceType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.exceptions.ValidationException
import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder
import ru.obmenia.scales.service.main.predict.base.IAccuracyValueSupportedSettings
import ru.obmenia.scales.service.main.predict.base.IBasePredictionSettings
import ru.obmenia.scales.service.main.predict.fake.FakePredictionSettings
import ru.obmenia.scales.service.main.predict.intropy.model.IntropySettings
import ru.obmenia.scales.service.main.predict.scalavision.ScalaVisionSettings
import ru.obmenia.scales.service.main.predict.visionAI.RalbeVioSettings
import ru.obmenia.scales.service.main.predict.visionway.model.VisionWaySettings
import ru.obmenia.scales.service.main.settings.base.IPredictionSettingsManager
import ru.obmenia.scales.service.settings.base.IValidatorSettings
import ru.obmenia.scales.service.ui.settings.base.ViewModelBaseItems
import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem
import ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI
import ru.obmenia.scales.service.ui.settings.items.base.ItemUI
import ru.obmenia.scales.service.ui.settings.items.impl.ItemChooseBase
import ru.obmenia.scales.service.ui.settings.items.impl.ItemSwitchBase
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextFieldBase
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonAction
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonNav
import java.util.UUID

/**
 * appContext is used only to resolve display names for service types. save takes its own Context
 * for user-facing messages, and userScales is passed straight to the base class.
 */
class PredictionSettingsViewModel @Inject constructor(
    internal val predictionSettingsManager: IPredictionSettingsManager,
    internal val predictionServiceHolder: IPredictionServiceHolder,
    private val validatorSettings: IValidatorSettings,
    private val gson: Gson,
    private val appContext: Context,
    userScales: UserScales
) : ViewModelBaseItems(userScales) {

    companion object {
        /**
         * Log tag for every LoggerApp call made from save.
         */
        private const val TAG = "PredictionViewModel"
    }

    /**
     * Reentrancy guard for save. It is read and set only inside save's coroutine, so a second save
     * started while one is still running returns at once. The finally block in save always clears
     * it, even when the body throws.
     */
    private var initializationIsRunning = false

    /**
     * Reassigned on every run of generateListSettings. save reads its checked state, so save must
     * not run before the first list build has reached that assignment, or the lateinit access
     * throws.
     */
    internal lateinit var switchPredictionOn: ItemSwitchBase
    /**
     * Loaded with runBlocking while the class is constructed, so the constructing thread waits for
     * the settings manager. Item callbacks usually replace this with data-class copies, but
     * learning mode and the non-RalbeVio accuracy value mutate it in place. Its runtime class
     * changes when another service type is picked.
     */
    internal var currentPredictionSettings = runBlocking { predictionSettingsManager.getPredictionSettings() }
    /**
     * Baseline for change detection. It is produced by a JSON round trip into the same runtime
     * class, so in-place mutations of currentPredictionSettings do not reach it, and deviation
     * handlers see the difference.
     */
    internal var databasePredictionSettings = copySettings(currentPredictionSettings)

    /**
     * Event stream to the screen. It has no replay and one extra slot that drops the oldest event
     * on overflow, so emit never suspends. If several events arrive before the collector reads
     * them, only the newest is kept, and events emitted while nothing is collecting are lost.
     */
    private val _events = MutableSharedFlow<PredictionSettingsEvent>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Read-only view handed to the UI, so only this class can emit.
     */
    val events: SharedFlow<PredictionSettingsEvent> = _events.asSharedFlow()

    /**
     * The on/off flag as stored, also read synchronously during construction. The main switch's
     * deviation handler compares the live flag against it.
     */
    internal var savedPredictionIsOn = runBlocking { predictionSettingsManager.getPredictionIsOn() }
    /**
     * Live value of the main switch, updated by its callback. Each rebuild uses it as isChecked,
     * so an unsaved toggle survives a list rebuild.
     */
    private var currentPredictionIsOn = savedPredictionIsOn

    /**
     * The list is built asynchronously, after construction returns. Until that coroutine reaches
     * the switch assignment, the screen has no items and switchPredictionOn is unset.
     */
    init {
        // Runs on viewModelScope, so the build is cancelled together with the view model.
        viewModelScope.launch {
            generateListSettings()
        }
    }

    /**
     * Builds the full item list from the current settings and passes it to setItems. The order is:
     * the on/off switch, the learning mode switch, the service type chooser, the accuracy field
     * when the settings support it, the fields for the current type, and a navigation button to
     * the statistics settings. Deviation handlers and change callbacks read the two settings
     * properties at call time, so a later edit shows up without a rebuild. A type change, however,
     * needs a rebuild.
     */
    suspend fun generateListSettings() {
        // Local extension that turns a service type into its localised label through the
        // application context.
        fun PredictionServiceType.getDisplayName(): String {
            return appContext.getString(resourceId)
        }

        // One choice per enum constant, with the constant name as its value. chooseAction turns
        // that value back into the enum with valueOf, so a choice value must stay equal to a
        // constant name.
        val listPredictionServiceType: List<ChooseItem> = PredictionServiceType.values().map {
            ChooseItem(it.name, it.getDisplayName())
        }
        // A fresh switch on every build, checked from currentPredictionIsOn rather than the stored
        // flag. save later reads this instance.
        switchPredictionOn = ItemSwitchBase(
            name = R.string.prediction_is_on,
            onChangeListener = {
                currentPredictionIsOn = it
            },
            handlerItemUI = HandlerItemUI(
                changed = { currentPredictionIsOn != savedPredictionIsOn },
            ),
            isChecked = currentPredictionIsOn,
            ruleSetting = RuleSetting.Admin
        )
        // The initial selection is the choice whose value equals the current type's name. The
        // deviation handler flags only a type that differs from the stored one.
        val predictionTypeSettings = ItemChooseBase(
            name = R.string.type_prediction_service,
            currentItem = listPredictionServiceType.find { it?.value == currentPredictionSettings.type.name },
            items = listPredictionServiceType,
            handlerItemUI = HandlerItemUI(
                changed = { currentPredictionSettings.type != databasePredictionSettings.type },
            ),
            onChangeCurrentItemListener = { _, chooseItem ->
                val currentType = PredictionServiceType.valueOf(chooseItem.value.toString())
                currentPredictionSettings = when (currentType) {
                    // Every pick, including the type already selected, replaces the whole settings
                    // object with that type's default and drops any edits to the previous fields.
                    // The when has no else branch, so adding an enum constant requires adding a
                    // default here.
                    PredictionServiceType.SCALAVISION -> ScalaVisionSettings.default
                    PredictionServiceType.RETAIL_BOOT -> RalbeVioSettings.default
                    PredictionServiceType.INTROPY -> IntropySettings.getDefault()
                    PredictionServiceType.VISION_WAY -> VisionWaySettings.getDefault()
                    PredictionServiceType.FAKE -> FakePredictionSettings.default
                }
                viewModelScope.launch(Dispatchers.Main) {
                    // Launched on the main dispatcher after currentPredictionSettings has already
                    // been replaced, so generatePredictionTypeListSettings sees the new type.
                    generatePredictionTypeListSettings()
                }
            },
            ruleSetting = RuleSetting.Admin
        )
        // The type-specific group is chosen by the type at build time. Its accessors cast
        // currentPredictionSettings to that class on each call and throw ClassCastException if
        // another type is now held, which is why the list must be rebuilt after a type change.
        val individualPredictionServiceTypeSettings = when (currentPredictionSettings.type) {
            PredictionServiceType.SCALAVISION -> {
                // Cast at call time, so every callback works on the latest copy rather than the
                // object seen when the list was built.
                fun scalaVisionSettings(): ScalaVisionSettings {
                    return currentPredictionSettings as ScalaVisionSettings
                }

                // ScalaVision fields. The URL uses the base-URL validator. The token has no
                // validator, so any text, including an empty one, is stored. A null stabilizing
                // flag is shown as off.
                listOf(
                    ItemTextFieldBase(
                        name = R.string.service_prediction_url,
                        definition = R.string.prediction_url_definition,
                        validator = validatorSettings.validatorBaseUrl,
                        currentValue = scalaVisionSettings().url,
                        onChangeListener = {
                            currentPredictionSettings = scalaVisionSettings().copy(url = it)
                        },
                        handlerItemUI = HandlerItemUI(
                            changed = {
                                if (currentPredictionSettings.type != databasePredictionSettings.type) {
                                    // A service type that differs from the stored one marks every
                                    // field as changed. Otherwise the field is compared with the
                                    // stored copy through a safe cast. Every deviation handler
                                    // below repeats this pattern.
                                    true
                                } else {
                                    (databasePredictionSettings as? ScalaVisionSettings)?.url != scalaVisionSettings().url
                                }
                            },
                        ),
                        ruleSetting = RuleSetting.Admin,
                    ),
                    ItemTextFieldBase(
                        name = R.string.scalavision_token,
                        definition = R.string.scalavision_token_definition,
                        currentValue = scalaVisionSettings().token,
                        onChangeListener = {
                            currentPredictionSettings = scalaVisionSettings().copy(token = it)
                        },
                        handlerItemUI = HandlerItemUI(
                            changed = {
                                if (currentPredictionSettings.type != databasePredictionSettings.type) {
                                    true
                                } else {
                                    (databasePredictionSettings as? ScalaVisionSettings)?.token != scalaVisionSettings().token
                                }
                            },
                        ),
                        ruleSetting = RuleSetting.Admin,
                    ),
                    ItemSwitchBase(
                        name = R.string.predict_only_by_stabilizing,
                        isChecked = scalaVisionSettings().predictOnlyByStabilizing ?: false,
                        onChangeListener = {
                            currentPredictionSettings = scalaVisionSettings().copy(predictOnlyByStabilizing = it)
                        },
                        handlerItemUI = HandlerItemUI(
                            changed = {
                                if (currentPredictionSettings.type != databasePredictionSettings.type) {
                                    true
                                } else {
                                    (databasePredictionSettings as? ScalaVisionSettings)?.predictOnlyByStabilizing != scalaVisionSettings().predictOnlyByStabilizing
                                }
                            },
                        ),
                        ruleSetting = RuleSetting.Admin,
                    )
                )
            }

            // RalbeVio fields. Client id, factory name and product name need the Manufacturer
            // rule, and the rest need Admin.
            PredictionServiceType.RETAIL_BOOT -> {
                // Fixed client id choices whose label equals their value. If the stored clientId
                // is not one of them, find returns null and the chooser starts with nothing
                // selected.
                val listRalbeVioClientId = listOf(
                    ChooseItem("0000", "0000"),
                    ChooseItem("12034", "12034"),
                    ChooseItem("12089", "12089"),
                )
                // Cast accessor used by every RalbeVio callback, so each copy starts from the
                // latest state.
                fun ralbeVioSettings(): RalbeVioSettings {
                    return currentPredictionSettings as RalbeVioSettings
                }

                // A null useWeight or usePreTrainedProducts is shown as on, while a null
                // stabilizing flag is shown as off.
                listOf(
                    ItemChooseBase(
                        name = R.string.client_id,
                        definition = R.string.store_number_using_for_sync,
                        items = listRalbeVioClientId,
                        currentItem = listRalbeVioClientId.find { it.value == ralbeVioSettings().clientId },
                        ruleSetting = RuleSetting.Manufacturer,
                        handlerItemUI = HandlerItemUI(
                            changed = {
                                if (currentPredictionSettings.type != databasePredictionSettings.type) {
                                    true
                                } else {
                                    // If the stored copy is not a RalbeVioSettings even though
                                    // the types match, the field counts as changed.
                                    val lastBotSettings = (databasePredictionSettings as? RalbeVioSettings) ?: return@HandlerItemUI true
                                    val cliendId = ralbeVioSettings().clientId
                                    // Null and blank are treated as the same value. For example, a
                                    // current "" against a stored null is unchanged, because both
                                    // are blank. A current "12034" against a stored null is
                                    // changed, and a current "12034" against a stored "12034" is
                                    // unchanged.
                                    !(if (cliendId.isNullOrBlank()) {
                                        lastBotSettings.clientId.isNullOrBlank()
                                    } else {
                                        lastBotSettings.clientId == cliendId
                                    })
                                }
                            },
                        ),
                        onChangeCurrentItemListener = { _, chooseItem ->
                            currentPredictionSettings = ralbeVioSettings().copy(clientId = chooseItem.value as String)
                        }
                    ),
                    ItemTextFieldBase(
                        name = R.string.factory_name,
                        validator = validatorSettings.validatorNotEmpty,
                        currentValue = ralbeVioSettings().factoryName,
                        ruleSetting = RuleSetting.Manufacturer,
                        handlerItemUI = HandlerItemUI(
                            changed = {
                                if (currentPredictionSettings.type != databasePredictionSettings.type) {
                                    true
                                } else {
                                    (databasePredictionSettings as? RalbeVioSettings)?.factoryName != ralbeVioSettings().factoryName
                                }
                            },
                        ),
                        onChangeListener = {
                            currentPredictionSettings = ralbeVioSettings().copy(factoryName = it)
                        }
                    ),
                    ItemTextFieldBase(
                        name = R.string.product_name,
                        validator = validatorSettings.validatorNotEmpty,
                        currentValue = ralbeVioSettings().productName,
                        ruleSetting = RuleSetting.Manufacturer,
                        handlerItemUI = HandlerItemUI(
                            changed = {
                                if (currentPredictionSettings.type != databasePredictionSettings.type) {
                                    true
                                } else {
                                    (databasePredictionSettings as? RalbeVioSettings)?.productName != ralbeVioSettings().productName
                                }
                            },
                        ),
                        onChangeListener = {
                            currentPredictionSettings = ralbeVioSettings().copy(productName = it)
                        }
                    ),
                    ItemSwitchBase(
                        name = R.string.use_weight,
                        handlerItemUI = HandlerItemUI(
                            changed = {
                                if (currentPredictionSettings.type != databasePredictionSettings.type) {
                                    true
                                } else {
                                    (databasePredictionSettings as? RalbeVioSettings)?.useWeight != ralbeVioSettings().useWeight
                                }
                            },
                        ),
                        isChecked = ralbeVioSettings().useWeight ?: true,
                        onChangeListener = {
                            currentPredictionSettings = ralbeVioSettings().copy(useWeight = it)
                        },
                        ruleSetting = RuleSetting.Admin,
                    ),
                    ItemSwitchBase(
                        name = R.string.use_only_pre_trained_products,
                        handlerItemUI = HandlerItemUI(
                            changed = {
                                if (currentPredictionSettings.type != databasePredictionSettings.type) {
                                    true
                                } else {
                                    (databasePredictionSettings as? RalbeVioSettings)?.usePreTrainedProducts != ralbeVioSettings().usePreTrainedProducts
                                }
                            },
                        ),
                        isChecked = ralbeVioSettings().usePreTrainedProducts ?: true,
                        onChangeListener = {
                            currentPredictionSettings = ralbeVioSettings().copy(usePreTrainedProducts = it)
                        },
                        ruleSetting = RuleSetting.Admin,
                    ),
                    ItemSwitchBase(
                        name = R.string.predict_only_by_stabilizing,
                        isChecked = ralbeVioSettings().predictOnlyByStabilizing ?: false,
                        onChangeListener = {
                            currentPredictionSettings = ralbeVioSettings().copy(predictOnlyByStabilizing = it)
                        },
                        handlerItemUI = HandlerItemUI(
                            changed = {
                                if (currentPredictionSettings.type != databasePredictionSettings.type) {
                                    true
                                } else {
                                    (databasePredictionSettings as? RalbeVioSettings)?.predictOnlyByStabilizing != ralbeVioSettings().predictOnlyByStabilizing
                                }
                            },
                        ),
                        ruleSetting = RuleSetting.Admin,
                    ),
                    SettingItemButtonAction(
                        name = R.string.retail_bot_settings,
                        action = {
                            it.isEnabled = false
                            viewModelScope.launch {
                                // The button item is disabled before the coroutine starts and is
                                // then passed to generateListSettingsByPredictionTypeCheck, so further taps do
                                // nothing while it stays disabled.
                                generateListSettingsByPredictionTypeCheck(this@PredictionSettingsViewModel, it)
                            }
                        },
                        rule = RuleSetting.Admin,
                    ),
                    ItemTextFieldBase(
                        name = R.string.number_of_days_to_store_backups_of_individual_product_models,
                        currentValue = currentPredictionSettings.numberOfDaysOfStoringBackups.toString(),
                        validator = ::validateScaleIndex,
                        inputType = InputType.TYPE_CLASS_NUMBER,
                        handlerItemUI = HandlerItemUI(
                            changed = {
                                if (currentPredictionSettings.type != databasePredictionSettings.type) {
                                    true
                                } else {
                                    // Compared without a cast, because both objects expose this
                                    // value directly.
                                    currentPredictionSettings.numberOfDaysOfStoringBackups != databasePredictionSettings.numberOfDaysOfStoringBackups
                                }
                            },
                        ),
                        onChangeListener = {
                            it.toIntOrNull()?.let {
                                // Input that is not an integer is ignored and the previous value
                                // stays. For example, "7a" gives null and changes nothing, while
                                // "14" stores 14.
                                currentPredictionSettings = ralbeVioSettings().copy(numberOfDaysOfStoringBackups = it)
                            }
                        },
                        ruleSetting = RuleSetting.Admin,
                    )
                )
            }

            // Intropy fields: the URL, the scale id shown as a client id, and the stabilizing
            // switch.
            PredictionServiceType.INTROPY -> {
                fun intropySettings(): IntropySettings {
                    return currentPredictionSettings as IntropySettings
                }

                // Normalises scaleId to a UUID. A null or empty value, or text that
                // UUID.fromString rejects, produces a new random UUID, and a parsable value is
                // kept. After the write-back below, later rebuilds parse the stored string and
                // keep the same id instead of generating another one.
                val clientIdUUID = intropySettings().let { settings ->
                    settings.let {
                        if (it.scaleId.isNullOrEmpty()) {
                            UUID.randomUUID()
                        } else {
                            // runCatching absorbs the IllegalArgumentException from unparsable
                            // text, so a bad stored id is replaced rather than breaking the build.
                            runCatching { UUID.fromString(settings.scaleId) }.getOrElse {
                                UUID.randomUUID()
                            }
                        }
                    }
                }
                // Written back before the items are created, so the text field and the settings
                // hold the same id. The stored copy still has the old value, so a newly generated
                // id shows as a deviation until it is saved.
                currentPredictionSettings = intropySettings().copy(scaleId = clientIdUUID.toString())
                // The client id field's initial value comes from clientIdUUID in canonical UUID
                // text form, which is the same string just written into the settings.
                listOf(
                    ItemTextFieldBase(
                        name = R.string.service_prediction_url,
                        definition = R.string.prediction_url_definition,
                        validator = validatorSettings.validatorBaseUrl,
                        currentValue = intropySettings().url,
                        onChangeListener = {
                            currentPredictionSettings = intropySettings().copy(url = it)
                        },
                        handlerItemUI = HandlerItemUI(
                            changed = {
                                if (currentPredictionSettings.type != databasePredictionSettings.type) {
                                    true
                                } else {
                                    (databasePredictionSettings as? IntropySettings)?.url != intropySettings().url
                                }
                            },
                        ),
                        ruleSetting = RuleSetting.Admin,
                    ),
                    ItemTextFieldBase(
                        name = R.string.client_id,
                        definition = R.string.client_id,
                        currentValue = clientIdUUID.toString(),
                        validator = PredictionUuidValidator(),
                        onChangeListener = {
                            currentPredictionSettings = intropySettings().copy(scaleId = it)
                        },
                        handlerItemUI = HandlerItemUI(
                            changed = {
                                if (currentPredictionSettings.type != databasePredictionSettings.type) {
                                    true
                                } else {
                                    (databasePredictionSettings as? IntropySettings)?.scaleId != intropySettings().scaleId
                                }
                            },
                        ),
                        ruleSetting = RuleSetting.Admin,
                    ),
                    ItemSwitchBase(
                        name = R.string.predict_only_by_stabilizing,
                        isChecked = intropySettings().predictOnlyByStabilizing ?: false,
                        onChangeListener = {
                            currentPredictionSettings = intropySettings().copy(predictOnlyByStabilizing = it)
                        },
                        handlerItemUI = HandlerItemUI(
                            changed = {
                                if (currentPredictionSettings.type != databasePredictionSettings.type) {
                                    true
                                } else {
                                    (databasePredictionSettings as? IntropySettings)?.predictOnlyByStabilizing != intropySettings().predictOnlyByStabilizing
                                }
                            },
                        ),
                        ruleSetting = RuleSetting.Admin,
                    )
                )
            }

            // VisionWay fields: the URL, the cashbox id shown as a client id, the barcode
            // structure number, and the stabilizing switch.
            PredictionServiceType.VISION_WAY -> {
                fun visionWaySettings(): VisionWaySettings {
                    return currentPredictionSettings as VisionWaySettings
                }

                // Same normalisation as the Intropy scale id. A null, empty or unparsable
                // cashboxId becomes a random UUID, and a valid one is kept.
                val cashboxIdUUID = visionWaySettings().let {
                    if (it.cashboxId.isNullOrEmpty()) {
                        UUID.randomUUID()
                    } else {
                        runCatching { UUID.fromString(it.cashboxId) }.getOrElse {
                            UUID.randomUUID()
                        }
                    }
                }
                // Stored before the items are built, so the field and the settings agree, and a
                // fresh id shows as a deviation until saved.
                currentPredictionSettings = visionWaySettings().copy(cashboxId = cashboxIdUUID.toString())

                // In the barcode field, a missing number is shown as "1". Any input that is not an
                // integer, including an empty field, is stored as 1. For example, "" and "x" both
                // store 1, while "3" stores 3.
                listOf(
                    ItemTextFieldBase(
                        name = R.string.service_prediction_url,
                        definition = R.string.prediction_url_definition,
                        validator = validatorSettings.validatorBaseUrl,
                        currentValue = visionWaySettings().url,
                        onChangeListener = {
                            currentPredictionSettings = visionWaySettings().copy(url = it)
                        },
                        handlerItemUI = HandlerItemUI(
                            changed = {
                                if (currentPredictionSettings.type != databasePredictionSettings.type) {
                                    true
                                } else {
                                    (databasePredictionSettings as? VisionWaySettings)?.url != visionWaySettings().url
                                }
                            },
                        ),
                        ruleSetting = RuleSetting.Admin,
                    ),
                    ItemTextFieldBase(
                        name = R.string.client_id,
                        definition = R.string.client_id,
                        currentValue = cashboxIdUUID.toString(),
                        validator = PredictionUuidValidator(),
                        onChangeListener = {
                            currentPredictionSettings = visionWaySettings().copy(cashboxId = it)
                        },
                        handlerItemUI = HandlerItemUI(
                            changed = {
                                if (currentPredictionSettings.type != databasePredictionSettings.type) {
                                    true
                                } else {
                                    (databasePredictionSettings as? VisionWaySettings)?.cashboxId != visionWaySettings().cashboxId
                                }
                            },
                        ),
                        ruleSetting = RuleSetting.Admin,
                    ),
                    ItemTextFieldBase(
                        name = R.string.barcode_structure_number,
                        definition = R.string.barcode_structure_number_definition,
                        validator = ::validatePositiveInt,
                        currentValue = visionWaySettings().barcodeStructureNumber?.toString() ?: "1",
                        onChangeListener = {
                            currentPredictionSettings = visionWaySettings().copy(barcodeStructureNumber = it.toIntOrNull() ?: 1)
                        },
                        handlerItemUI = HandlerItemUI(
                            changed = {
                                if (currentPredictionSettings.type != databasePredictionSettings.type) {
                                    true
                                } else {
                                    (databasePredictionSettings as? VisionWaySettings)?.barcodeStructureNumber != visionWaySettings().barcodeStructureNumber
                                }
                            },
                        ),
                        ruleSetting = RuleSetting.Admin,
                    ),
                    ItemSwitchBase(
                        name = R.string.predict_only_by_stabilizing,
                        isChecked = visionWaySettings().predictOnlyByStabilizing ?: false,
                        onChangeListener = {
                            currentPredictionSettings = visionWaySettings().copy(predictOnlyByStabilizing = it)
                        },
                        handlerItemUI = HandlerItemUI(
                            changed = {
                                if (currentPredictionSettings.type != databasePredictionSettings.type) {
                                    true
                                } else {
                                    (databasePredictionSettings as? VisionWaySettings)?.predictOnlyByStabilizing != visionWaySettings().predictOnlyByStabilizing
                                }
                            },
                        ),
                        ruleSetting = RuleSetting.Admin,
                    )
                )
            }

            // The FAKE type has only the stabilizing switch, where a null flag is shown as off.
            PredictionServiceType.FAKE -> {
                fun fakeSettings(): FakePredictionSettings {
                    return currentPredictionSettings as FakePredictionSettings
                }
                // Cast accessor, so the copy always starts from the latest settings object.
                listOf(
                    ItemSwitchBase(
                        name = R.string.predict_only_by_stabilizing,
                        isChecked = fakeSettings().predictOnlyByStabilizing ?: false,
                        onChangeListener = {
                            currentPredictionSettings = fakeSettings().copy(predictOnlyByStabilizing = it)
                        },
                        handlerItemUI = HandlerItemUI(
                            changed = { 
                                if (currentPredictionSettings.type != databasePredictionSettings.type) {
                                    true
                                } else {
                                    (databasePredictionSettings as? FakePredictionSettings)?.predictOnlyByStabilizing != fakeSettings().predictOnlyByStabilizing
                                }
                            },
                        ),
                        ruleSetting = RuleSetting.Admin,
                    )
                )
            }
        }
        // The learning mode switch changes currentPredictionSettings in place instead of copying
        // it. Because the stored copy is a separate deep copy, the deviation handler still detects
        // the change. Adding an array and lists to a MutableList with plus produces a new
        // read-only list in this order.
        val list = mutableListOf(
            switchPredictionOn,
            ItemSwitchBase(
                name = R.string.learning_mode_enabled,
                shortDefinition = R.string.learning_mode_enabled_definition,
                isChecked = currentPredictionSettings.learningModeEnabled,
                onChangeListener = {
                    currentPredictionSettings.learningModeEnabled = it
                },
                handlerItemUI = HandlerItemUI(
                    changed = { 
                        if (currentPredictionSettings.type != databasePredictionSettings.type) {
                            true
                        } else {
                            // Compared through the base settings type, because both objects expose
                            // the flag directly.
                            currentPredictionSettings.learningModeEnabled != databasePredictionSettings.learningModeEnabled
                        }
                    },
                ),
                ruleSetting = RuleSetting.Admin,
            ),
            predictionTypeSettings,
        ) + generateListSettingsBySettingsType() + individualPredictionServiceTypeSettings + SettingItemButtonNav(
            name = R.string.statistic_saving_settings,
            navAction = R.id.action_PredictionFragment_to_PredictionStatisticSettings,
            rule = RuleSetting.Admin,
        )
        // updateView runs on every item before the list is handed over, so each item shows its
        // initial state.
        list
            .toTypedArray()
            .forEach {
                it.updateView()
            }
        // The base class receives the items as an array. Earlier items are replaced as a whole,
        // not merged.
        setItems(list.toTypedArray())
    }

    /**
     * Returns the minimum accuracy field only when the current settings implement
     * IAccuracyValueSupportedSettings, and an empty array otherwise. Only that field depends on
     * this capability.
     */
    private suspend fun generateListSettingsBySettingsType(): Array<ItemUI> {
        val list = mutableListOf<ItemUI>()
        // The type check runs once at build time. The callbacks still cast on each call, so they
        // also need a rebuild after a type change.
        return when (currentPredictionSettings) {
            is IAccuracyValueSupportedSettings -> {
                list.add(
                    ItemTextFieldBase(
                        name = R.string.min_accuracy_value,
                        definition = R.string.min_accuracy_value_definition,
                        validator = MinAccuracyValidator(),
                        handlerItemUI = HandlerItemUI(
                            changed = {
                                if (currentPredictionSettings.type != databasePredictionSettings.type) {
                                    true
                                } else {
                                    (databasePredictionSettings as? IAccuracyValueSupportedSettings)?.minAccuracyValue != (currentPredictionSettings as IAccuracyValueSupportedSettings).minAccuracyValue
                                }
                            },
                        ),
                        currentValue = (currentPredictionSettings as IAccuracyValueSupportedSettings).minAccuracyValue.toString(),
                        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                        onChangeListener = {
                            val minAccuracyValue = it.toDoubleOrNull() ?: 0.0
                            if (currentPredictionSettings is RalbeVioSettings) {
                                // RalbeVioSettings is replaced through copy, and other supported
                                // types are mutated in place. Input that is not a number becomes
                                // 0.0. For example, "0.75" stores 0.75, while "" or "abc" stores
                                // 0.0.
                                currentPredictionSettings = (currentPredictionSettings as RalbeVioSettings).copy(minAccuracyValue = minAccuracyValue)
                            } else {
                                (currentPredictionSettings as IAccuracyValueSupportedSettings).minAccuracyValue = minAccuracyValue
                            }
                        },
                        ruleSetting = RuleSetting.Admin,
                    )
                )
                // Holds either one item or none.
                list.toTypedArray()
            }

            else -> {
                // Types without an accuracy value add nothing to the list.
                arrayOf()
            }
        }
    }

    /**
     * Deep copy by a Gson round trip. It reads back into settings.javaClass, the runtime class, so
     * fields of the concrete type are kept and the result is a separate object from the input.
     */
    internal fun copySettings(settings: IBasePredictionSettings): IBasePredictionSettings {
        // gson is a constructor property, so it is already set when the property initialiser above
        // calls this.
        return gson.fromJson(gson.toJson(settings), settings.javaClass)
    }

    /**
     * Emits through the shared flow in a new coroutine. The extra buffer slot means the emit does
     * not wait for the collector.
     */
    private fun startWeighingSession() {
        viewModelScope.launch {
            _events.emit(PredictionSettingsEvent.StartWeighingSession)
        }
    }

    /**
     * Same as the start event. If both events are emitted before the collector reads, only the
     * later one survives the drop-oldest buffer.
     */
    private fun stopWeighingSession() {
        viewModelScope.launch {
            _events.emit(PredictionSettingsEvent.StopWeighingSession)
        }
    }

    /**
     * Persists the on/off flag and the settings and, when the flag is on, reinitialises the
     * service with the current settings and runs saveAndNotify under a time limit. When it is off,
     * it destroys the service. Either path ends by rebuilding the item list. Errors are logged and
     * passed to the matching message helper on the main dispatcher.
     */
    fun save(context: Context) {
        viewModelScope.launch {
            // A save that is already running makes this call a no-op. The check and the set run in
            // the same coroutine before any suspension point.
            if (initializationIsRunning) return@launch
            initializationIsRunning = true
            try {
                LoggerApp.debug(TAG, "start save prediction in scope")
                // Stores the on/off flag and the settings, and makes them the saved baseline.
                val saveAction: suspend (Boolean) -> Unit = {
                    saveAction(this@PredictionSettingsViewModel, it)
                }
                // Reads the switch item that the latest generateListSettings run created.
                if (switchPredictionOn.checked) {
                    try {
                        saveAction(true)
                        // The flag is persisted and the service is reinitialised before the timed
                        // save, so a later timeout does not undo either step.
                        predictionServiceHolder.reinitService(currentPredictionSettings)
                        // The limit is 25000 ms. If the block has not finished by then,
                        // withTimeoutOrNull cancels it and returns null instead of throwing.
                        val result = withTimeoutOrNull(25000L) {
                            saveAndNotify(context)
                        }
                        
                        // Timed out
                        if (result == null) {
                            // A null result is handled as a timeout and reported on the main
                            // dispatcher.
                            withContext(Dispatchers.Main) {
                                showConnectionErrorMessage(context)
                            }
                            
                        }
                    } catch (e: Exception) {
                        // Log service update errors
                        LoggerApp.error(TAG, "Error during prediction service update: ${e.message}", e)
                        // Failures from persisting the flag, reinitialising the service or the
                        // timed save end up here. They are reported to the user, and the method
                        // goes on to rebuild the list.
                        withContext(Dispatchers.Main) {
                            showSaveError(context, e)
                        }
                    }
                } else {
                    // Turning prediction off persists false and then destroys the running service,
                    // in that order.
                    saveAction(false)
                    // No timeout applies here, unlike the on branch.
                    predictionServiceHolder.destroy()
                    withContext(Dispatchers.Main) {
                        showSaveOk(context)
                    }
                }
                // Runs after both branches, including after an inner failure was reported, so the
                // screen is rebuilt from currentPredictionSettings and the current switch state.
                generateListSettings()
            } catch (e: ValidationException) {
                // Falls back to a fixed text when the exception carries no message.
                val errorMessage = e.message ?: "Validation error"
                LoggerApp.error(TAG, errorMessage, e)
                withContext(Dispatchers.Main) {
                    showMessage(context, errorMessage)
                }
            } catch (e: Exception) {
                // Any other failure is only logged. No message reaches the user, and the list is
                // not rebuilt.
                LoggerApp.error(TAG, "Error save prediction", e)
            } finally {
                // Always cleared, so a failed save does not block later saves.
                initializationIsRunning = false
            }
        }
    }
}
