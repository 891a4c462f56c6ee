/*
 * Registers each scales-protocol command handler class with Dagger as an entry in one shared map
 * whose values are typed as ObmeniaScalesProtocolHandlerCommand. Every abstract method pairs a
 * @Binds that lets a concrete handler stand in for the common interface with @IntoMap and an
 * @MSPHandlerKey naming that same handler's class as the map key. Dagger reads these declarations
 * at compile time and generates the map. Any component that installs the module can then inject
 * the map and look up a handler by its class, building it through the handler's own injectable
 * constructor. Nothing here runs at run time, and no state is held, so the order of the methods
 * has no effect on the result.
 */
package ru.obmenia.scales.service.di;

import dagger.Binds;
import dagger.multibindings.IntoMap;

import ru.obmenia.scales.service.msp.base.ObmeniaScalesProtocolHandlerCommand;
import ru.obmenia.scales.service.msp.common.MSPHandlerKey;
import ru.obmenia.scales.service.msp.handler.command.barcode.HandlerCommandGetBarcodeStructure;
import ru.obmenia.scales.service.msp.handler.command.barcode.HandlerCommandGetJsonBarcodeStructures;
import ru.obmenia.scales.service.msp.handler.command.barcode.HandlerCommandSetBarcodeStructure;
import ru.obmenia.scales.service.msp.handler.command.barcode.HandlerCommandSetJsonBarcodeStructures;
import ru.obmenia.scales.service.msp.handler.command.dateformat.HandlerCommandDateFormatSet;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandClearMarkingCodes;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandDeleteCategories;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandDeleteMessages;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandDeletePacker;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandDeleteProducts;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandEncryptScenario;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetContentsListFromFolder;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetCountOfMessageLines;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetCurrency;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetDate;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetDbVersion;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetEncryptScenarioStatus;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetFrontVersion;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetLastCommandState;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetLoggingLevel;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetObmeniaScalesPath;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetModelScales;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetPacker;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetProtocolVersion;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetScaleLanguage;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetScenariosList;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetSerialNumber;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetTime;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandPrintFile;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandReloadFrontApplication;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandSetCurrency;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandSetLoggingLevel;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandSetPacker;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandSetScaleLanguage;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandSetScenario;
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandShowMessage;
import ru.obmenia.scales.service.msp.handler.command.extension.files.HandlerCommandCreateFileOrFolder;
import ru.obmenia.scales.service.msp.handler.command.extension.files.HandlerCommandDeleteFileOrFolder;
import ru.obmenia.scales.service.msp.handler.command.extension.files.HandlerCommandLoadConfigFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.HandlerCommandLoadFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.HandlerCommandLoadLogFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.HandlerCommandLoadRalbeVioBackupFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.HandlerCommandUpdate;
import ru.obmenia.scales.service.msp.handler.command.extension.files.HandlerCommandUploadConfigFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.HandlerCommandUploadFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.HandlerCommandUploadRalbeVioBackupFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.backup.HandlerCommandBackupGetStatus;
import ru.obmenia.scales.service.msp.handler.command.extension.files.backup.HandlerCommandBackupLoad;
import ru.obmenia.scales.service.msp.handler.command.extension.files.backup.HandlerCommandBackupMake;
import ru.obmenia.scales.service.msp.handler.command.extension.files.backup.HandlerCommandBackupUpload;
import ru.obmenia.scales.service.msp.handler.command.extension.files.prediction.HandlerCommandJsonPredictionStatisticGetStatus;
import ru.obmenia.scales.service.msp.handler.command.extension.files.prediction.HandlerCommandJsonPredictionStatisticLoad;
import ru.obmenia.scales.service.msp.handler.command.extension.files.prediction.HandlerCommandJsonPredictionStatisticMake;
import ru.obmenia.scales.service.msp.handler.command.extension.files.prediction.HandlerCommandPredictionFilesGetStatus;
import ru.obmenia.scales.service.msp.handler.command.extension.files.prediction.HandlerCommandPredictionFilesLoad;
import ru.obmenia.scales.service.msp.handler.command.extension.files.prediction.HandlerCommandPredictionFilesMake;
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.HandlerCommandLoadCategoriesFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.HandlerCommandLoadMessagesFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.HandlerCommandUploadCategoriesFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.HandlerCommandUploadMarkingFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.HandlerCommandUploadMessagesFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.csv.HandlerCommandLoadProductsFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.csv.HandlerCommandUploadCsvQLoadDigiProductsFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.csv.HandlerCommandUploadProductsFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.json.load.HandlerCommandLoadProductsJsonFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.json.load.HandlerCommandMakeJsonProductsFile;
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.json.load.HandlerCommandProductsJsonGetStatus;
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.json.upload.HandlerCommandUploadProductsJsonFile;
import ru.obmenia.scales.service.msp.handler.command.extension.label.HandlerCommandDatamatrixLabelItemGet;
import ru.obmenia.scales.service.msp.handler.command.extension.label.HandlerCommandDatamatrixLabelItemSet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandAddingParamsLabelGet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandAddingParamsLabelSet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandAlignParamsLabelGet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandAlignParamsLabelSet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandAvailableFontsGet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandCustomPositionImageGet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandCustomPositionImageSet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandEditPassword;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandFieldUsingEan5Get;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandFontsLabelGet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandFontsLabelSet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandFormatLabelGet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandFormatLabelSet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandImageLoad;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandImageSizeGet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandJsonLabelDataGet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandJsonLabelDataSet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandMainParamsLabelGet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandMainParamsLabelSet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandPrintableFieldsGet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandPrintableFieldsSet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandTotalLabelTemplateGet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandTotalLabelTemplateSet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandUserTextGet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandUserTextSet;
import ru.obmenia.scales.service.msp.handler.command.label.utf8.HandlerCommandUserTextUTF8Get;
import ru.obmenia.scales.service.msp.handler.command.label.utf8.HandlerCommandUserTextUTF8Set;
import ru.obmenia.scales.service.msp.handler.command.messages.HandlerCommandBlockMessagesSet;
import ru.obmenia.scales.service.msp.handler.command.messages.HandlerCommandGetMaxCountMessages;
import ru.obmenia.scales.service.msp.handler.command.messages.HandlerCommandMessageGet;
import ru.obmenia.scales.service.msp.handler.command.messages.HandlerCommandOneMessageSet;
import ru.obmenia.scales.service.msp.handler.command.messages.utf8.HandlerCommandMessageUTF8Get;
import ru.obmenia.scales.service.msp.handler.command.messages.utf8.HandlerCommandOneMessageUTF8Set;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandBeep;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandDateSet;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandGS1NumberOrganizationGet;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandGS1NumberOrganizationSet;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandGetCurrentWeight;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandGetMaxCountPLU;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandGetScaleInformation;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandGetStateScales;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandGetWeight;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandLogicNumberScalesSet;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandNameShopGet;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandNameShopSet;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandPrintProductLabel;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandQueryCurrentModeScales;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandQuickLoad;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandSerialNumberGet;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandSetTareByCurrentWeight;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandSetZero;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandShopAddressGet;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandShopAddressSet;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandTestPrint;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandTimeSet;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandTypeDeviceGet;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandUsingGroupCodeGet;
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandUsingGroupCodeSet;
import ru.obmenia.scales.service.msp.handler.command.other.utf8.HandlerCommandNameShopUTF8Get;
import ru.obmenia.scales.service.msp.handler.command.other.utf8.HandlerCommandNameShopUTF8Set;
import ru.obmenia.scales.service.msp.handler.command.prediction.HandlerCommandConfirmItemAfterPrediction;
import ru.obmenia.scales.service.msp.handler.command.prediction.HandlerCommandGetPredictionStatus;
import ru.obmenia.scales.service.msp.handler.command.prediction.HandlerCommandStartPrediction;
import ru.obmenia.scales.service.msp.handler.command.prefix.HandlerCommandParamPrefixBarcodeGet;
import ru.obmenia.scales.service.msp.handler.command.prefix.HandlerCommandParamPrefixBarcodeSet;
import ru.obmenia.scales.service.msp.handler.command.prefix.HandlerCommandPrefixBarcodeTypeGet;
import ru.obmenia.scales.service.msp.handler.command.prefix.HandlerCommandPrefixBarcodeTypeSet;
import ru.obmenia.scales.service.msp.handler.command.prefix.HandlerCommandPrefixGS1Get;
import ru.obmenia.scales.service.msp.handler.command.prefix.HandlerCommandPrefixGS1Set;
import ru.obmenia.scales.service.msp.handler.command.product.HandlerCommandBlockProductExtendedSet;
import ru.obmenia.scales.service.msp.handler.command.product.HandlerCommandClearPLU;
import ru.obmenia.scales.service.msp.handler.command.product.HandlerCommandClearProductsAndMessages;
import ru.obmenia.scales.service.msp.handler.command.product.HandlerCommandDeleteProduct;
import ru.obmenia.scales.service.msp.handler.command.product.HandlerCommandGetPluByCode;
import ru.obmenia.scales.service.msp.handler.command.product.HandlerCommandProductExtendedGet;
import ru.obmenia.scales.service.msp.handler.command.product.HandlerCommandProductExtendedSet;
import ru.obmenia.scales.service.msp.handler.command.product.HandlerCommandProductShortGet;
import ru.obmenia.scales.service.msp.handler.command.product.HandlerCommandProductShortSet;
import ru.obmenia.scales.service.msp.handler.command.product.utf8.HandlerCommandProductExtendedUTF8Get;
import ru.obmenia.scales.service.msp.handler.command.product.utf8.HandlerCommandProductExtendedUTF8Set;
import ru.obmenia.scales.service.msp.handler.command.product.utf8.HandlerCommandProductShortUTF8Get;
import ru.obmenia.scales.service.msp.handler.command.product.utf8.HandlerCommandProductShortUTF8Set;

@dagger.Module
abstract public class HandlersModule {

    /**
     * Dagger accepts this only if HandlerCommandAddingParamsLabelGet is assignable to
     * ObmeniaScalesProtocolHandlerCommand; otherwise the build fails rather than the lookup.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandAddingParamsLabelGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandAddingParamsLabelGet(HandlerCommandAddingParamsLabelGet handler);

    /**
     * The Set counterpart gets its own key, so the Get and Set classes are two separate map
     * entries and never replace each other.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandAddingParamsLabelSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandAddingParamsLabelSet(HandlerCommandAddingParamsLabelSet handler);

    /**
     * The key is the class literal itself, so renaming the handler class changes the key and any
     * caller that looks it up by the old class stops finding it.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandAlignParamsLabelGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandAlignParamsLabelGet(HandlerCommandAlignParamsLabelGet handler);

    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandAlignParamsLabelSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandAlignParamsLabelSet(HandlerCommandAlignParamsLabelSet handler);

    /**
     * The parameter name handler is ignored by Dagger; only the parameter type decides what gets
     * built for this key.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandAvailableFontsGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandAvailableFontsGet(HandlerCommandAvailableFontsGet handler);

    /**
     * This is the first of the bindings for the files.backup package; each of the four classes
     * there has its own key and its own entry.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandBackupGetStatus.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandBackupGetStatus(HandlerCommandBackupGetStatus handler);

    /**
     * If the consumer injects the map with Provider values, HandlerCommandBackupLoad is only built
     * when its entry is fetched; with plain values it is built when the map is.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandBackupLoad.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandBackupLoad(HandlerCommandBackupLoad handler);

    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandBackupUpload.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandBackupUpload(HandlerCommandBackupUpload handler);

    /**
     * Deleting this method removes the HandlerCommandBeep.class key, so a plain Map.get on that
     * class would then return null instead of a handler.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandBeep.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandBeep(HandlerCommandBeep handler);

    /**
     * The entry is keyed by HandlerCommandBlockMessagesSet.class, which is a different key from
     * the single-message class HandlerCommandOneMessageSet bound further down.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandBlockMessagesSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandBlockMessagesSet(HandlerCommandBlockMessagesSet handler);

    /**
     * Keyed separately from HandlerCommandProductExtendedSet, so the block and single forms are
     * stored as two independent entries.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandBlockProductExtendedSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandBlockProductExtendedSet(HandlerCommandBlockProductExtendedSet handler);

    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandClearMarkingCodes.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandClearMarkingCodes(HandlerCommandClearMarkingCodes handler);

    /**
     * The return type is the interface, so the map exposes HandlerCommandClearPLU only through
     * ObmeniaScalesProtocolHandlerCommand unless a caller casts using the key-equals-class rule.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandClearPLU.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandClearPLU(HandlerCommandClearPLU handler);

    /**
     * The parameter is the concrete class and not the interface, which is what lets Dagger pick
     * the exact constructor to call for this key.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandClearProductsAndMessages.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandClearProductsAndMessages(HandlerCommandClearProductsAndMessages handler);

    /**
     * This is one of three keys taken from the prediction package; each of those classes is a
     * separate entry.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandConfirmItemAfterPrediction.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandConfirmItemAfterPrediction(HandlerCommandConfirmItemAfterPrediction handler);

    /**
     * This is one of the files package bindings; it sits under C only because the methods are
     * sorted by name.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandCreateFileOrFolder.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandCreateFileOrFolder(HandlerCommandCreateFileOrFolder handler);

    /**
     * The Get and Set image-position handlers are two keys. Removing one leaves the other
     * resolvable.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandCustomPositionImageGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandCustomPositionImageGet(HandlerCommandCustomPositionImageGet handler);

    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandCustomPositionImageSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandCustomPositionImageSet(HandlerCommandCustomPositionImageSet handler);

    /**
     * This binding comes from the extension.label package, while most label handlers come from the
     * label package; the package makes no difference to the key or the lookup.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandDatamatrixLabelItemGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandDatamatrixLabelItemGet(HandlerCommandDatamatrixLabelItemGet handler);

    /**
     * Its counterpart is the Get binding just above; both keys must stay distinct class literals
     * for the map to hold both.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandDatamatrixLabelItemSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandDatamatrixLabelItemSet(HandlerCommandDatamatrixLabelItemSet handler);

    /**
     * This is the only binding taken from the dateformat package. It is keyed separately from
     * HandlerCommandDateSet in the next method.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandDateFormatSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandDateFormatSet(HandlerCommandDateFormatSet handler);

    /**
     * HandlerCommandDateSet is imported from the other package, and it is a distinct key from
     * HandlerCommandDateFormatSet and HandlerCommandTimeSet.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandDateSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandDateSet(HandlerCommandDateSet handler);

    /**
     * A failure to construct HandlerCommandDeleteCategories, such as an unsatisfied dependency, is
     * reported when Dagger builds the component, not when the map is read.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandDeleteCategories.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandDeleteCategories(HandlerCommandDeleteCategories handler);

    /**
     * Paired by name with HandlerCommandCreateFileOrFolder, but Dagger treats the two as wholly
     * unrelated keys.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandDeleteFileOrFolder.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandDeleteFileOrFolder(HandlerCommandDeleteFileOrFolder handler);

    /**
     * The key is HandlerCommandDeleteMessages.class, plural. It is not the same class literal as
     * any of the message-setting handlers.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandDeleteMessages.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandDeleteMessages(HandlerCommandDeleteMessages handler);

    /**
     * The packer handlers are split into Get, Set and Delete classes, and each has its own method
     * and key.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandDeletePacker.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandDeletePacker(HandlerCommandDeletePacker handler);

    /**
     * The singular HandlerCommandDeleteProduct is imported from the product package and is a
     * separate key from the plural class in the next method.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandDeleteProduct.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandDeleteProduct(HandlerCommandDeleteProduct handler);

    /**
     * The plural HandlerCommandDeleteProducts comes from the extension package. Mixing up the two
     * class literals would store the handler under the wrong key.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandDeleteProducts.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandDeleteProducts(HandlerCommandDeleteProducts handler);

    /**
     * Bound like every other handler. The module adds no extra qualifier or guard to this entry.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandEditPassword.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandEditPassword(HandlerCommandEditPassword handler);

    /**
     * Its status is read through HandlerCommandGetEncryptScenarioStatus, which is bound under its
     * own key further down.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandEncryptScenario.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandEncryptScenario(HandlerCommandEncryptScenario handler);

    /**
     * No Set counterpart for this class is bound in this module, so only the Get key exists for it
     * in the map.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandFieldUsingEan5Get.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandFieldUsingEan5Get(HandlerCommandFieldUsingEan5Get handler);

    /**
     * The Get and Set font handlers below are distinct from HandlerCommandAvailableFontsGet, which
     * has its own key above.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandFontsLabelGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandFontsLabelGet(HandlerCommandFontsLabelGet handler);

    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandFontsLabelSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandFontsLabelSet(HandlerCommandFontsLabelSet handler);

    /**
     * The value type is fixed by the return type. A method that returned the concrete class
     * instead would not add to this map.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandFormatLabelGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandFormatLabelGet(HandlerCommandFormatLabelGet handler);

    /**
     * The Set handler is keyed separately, so a caller must hold the exact class literal to reach
     * it.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandFormatLabelSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandFormatLabelSet(HandlerCommandFormatLabelSet handler);

    /**
     * The GS1 organisation-number handlers come from the other package, and they are distinct from
     * the GS1 prefix handlers in the prefix package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGS1NumberOrganizationGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGS1NumberOrganizationGet(HandlerCommandGS1NumberOrganizationGet handler);

    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGS1NumberOrganizationSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGS1NumberOrganizationSet(HandlerCommandGS1NumberOrganizationSet handler);

    /**
     * This is one of four barcode-package bindings. The single-structure Get and Set classes are
     * separate from the JSON structure classes.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetBarcodeStructure.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetBarcodeStructure(HandlerCommandGetBarcodeStructure handler);

    /**
     * Keyed by HandlerCommandGetContentsListFromFolder.class. Its entry does not depend on the
     * files handlers that create or delete folders.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetContentsListFromFolder.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetContentsListFromFolder(HandlerCommandGetContentsListFromFolder handler);

    /**
     * Its class is in the extension package. Dagger resolves it only by its type, so the package
     * only matters for the import.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetCountOfMessageLines.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetCountOfMessageLines(HandlerCommandGetCountOfMessageLines handler);

    /**
     * The Get and Set currency handlers are separate entries, and neither one is built from the
     * other.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetCurrency.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetCurrency(HandlerCommandGetCurrency handler);

    /**
     * This is distinct from HandlerCommandGetWeight further down: different class literals give
     * different keys, even though the names are close.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetCurrentWeight.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetCurrentWeight(HandlerCommandGetCurrentWeight handler);

    /**
     * This is the extension-package date reader. It has no link in the map to
     * HandlerCommandDateSet, which is a different class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetDate.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetDate(HandlerCommandGetDate handler);

    /**
     * Like every binding, this one enters the map only in a component that installs this module.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetDbVersion.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetDbVersion(HandlerCommandGetDbVersion handler);

    /**
     * This is the status counterpart to HandlerCommandEncryptScenario above, and each one is
     * fetched by its own class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetEncryptScenarioStatus.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetEncryptScenarioStatus(HandlerCommandGetEncryptScenarioStatus handler);

    /**
     * HandlerCommandGetFrontVersion is keyed apart from HandlerCommandGetProtocolVersion and
     * HandlerCommandGetDbVersion, so all three coexist.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetFrontVersion.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetFrontVersion(HandlerCommandGetFrontVersion handler);

    /**
     * The JSON barcode structures Get is keyed apart from HandlerCommandGetBarcodeStructure, so
     * both read paths stay available.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetJsonBarcodeStructures.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetJsonBarcodeStructures(HandlerCommandGetJsonBarcodeStructures handler);

    /**
     * The method is named handlerCommandGetJsonLabelData, but the key and the parameter are
     * HandlerCommandJsonLabelDataGet. Dagger ignores method names, so the entry is stored under
     * HandlerCommandJsonLabelDataGet.class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandJsonLabelDataGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetJsonLabelData(HandlerCommandJsonLabelDataGet handler);

    /**
     * Stored under HandlerCommandGetLastCommandState.class. The module does not register it ahead
     * of the other entries.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetLastCommandState.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetLastCommandState(HandlerCommandGetLastCommandState handler);

    /**
     * This has its own key, separate from HandlerCommandSetLoggingLevel, so either can be removed
     * without touching the other.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetLoggingLevel.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetLoggingLevel(HandlerCommandGetLoggingLevel handler);

    /**
     * This is taken from the messages package. Its key does not overlap with
     * HandlerCommandGetCountOfMessageLines from the extension package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetMaxCountMessages.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetMaxCountMessages(HandlerCommandGetMaxCountMessages handler);

    /**
     * Distinct from HandlerCommandGetPluByCode. Both are read-style handlers, but they are
     * different class keys.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetMaxCountPLU.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetMaxCountPLU(HandlerCommandGetMaxCountPLU handler);

    /**
     * Keyed by HandlerCommandGetObmeniaScalesPath.class. Dagger has to be able to satisfy every
     * dependency of its constructor for the component to compile.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetObmeniaScalesPath.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetObmeniaScalesPath(HandlerCommandGetObmeniaScalesPath handler);

    /**
     * This is the model handler. Like every entry, it is reached only by the exact class literal
     * HandlerCommandGetModelScales.class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetModelScales.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetModelScales(HandlerCommandGetModelScales handler);

    /**
     * This is one of the three packer keys alongside Set and Delete, and each is built on its own.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetPacker.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetPacker(HandlerCommandGetPacker handler);

    /**
     * Imported from the product package, and a separate entry from the product Get handlers that
     * follow.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetPluByCode.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetPluByCode(HandlerCommandGetPluByCode handler);

    /**
     * This is the prediction-status key. It is separate from the files.prediction status handlers,
     * which have their own classes.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetPredictionStatus.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetPredictionStatus(HandlerCommandGetPredictionStatus handler);

    /**
     * As with the other version readers, the class literal is the only thing that tells this entry
     * apart.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetProtocolVersion.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetProtocolVersion(HandlerCommandGetProtocolVersion handler);

    /**
     * Imported from the other package. Its key is unrelated to HandlerCommandGetModelScales,
     * despite the similar names.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetScaleInformation.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetScaleInformation(HandlerCommandGetScaleInformation handler);

    /**
     * The language Get and Set have separate keys, so the map always holds them as two values.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetScaleLanguage.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetScaleLanguage(HandlerCommandGetScaleLanguage handler);

    /**
     * This scenario-list handler is separate from HandlerCommandSetScenario; each one is built
     * independently when requested.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetScenariosList.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetScenariosList(HandlerCommandGetScenariosList handler);

    /**
     * HandlerCommandGetSerialNumber from the extension package and HandlerCommandSerialNumberGet
     * from the other package are two different classes, and therefore two separate keys in the
     * map.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetSerialNumber.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetSerialNumber(HandlerCommandGetSerialNumber handler);

    /**
     * Keyed by HandlerCommandGetStateScales.class. It is a separate entry from
     * HandlerCommandQueryCurrentModeScales.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetStateScales.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetStateScales(HandlerCommandGetStateScales handler);

    /**
     * This is the time reader. Its key is independent of HandlerCommandTimeSet in the other
     * package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetTime.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetTime(HandlerCommandGetTime handler);

    /**
     * Separate from HandlerCommandGetCurrentWeight above, and the consumer must pick the right
     * class literal to get this one.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetWeight.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetWeight(HandlerCommandGetWeight handler);

    /**
     * Keyed apart from HandlerCommandImageSizeGet, so the two image handlers are looked up
     * separately.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandImageLoad.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandImageLoad(HandlerCommandImageLoad handler);

    /**
     * Like every binding, this one carries no scope annotation, so the handler's own class decides
     * how often it is created.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandImageSizeGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandImageSizeGet(HandlerCommandImageSizeGet handler);

    /**
     * These are the three JSON prediction-statistic keys (GetStatus, Load, Make) from the
     * files.prediction package. Each is its own entry.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandJsonPredictionStatisticGetStatus.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandJsonPredictionStatisticGetStatus(HandlerCommandJsonPredictionStatisticGetStatus handler);

    /**
     * Keyed by HandlerCommandJsonPredictionStatisticLoad.class, independent of its Make and
     * GetStatus siblings.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandJsonPredictionStatisticLoad.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandJsonPredictionStatisticLoad(HandlerCommandJsonPredictionStatisticLoad handler);

    /**
     * The Make variant. It has a separate key so it can be dispatched on its own.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandJsonPredictionStatisticMake.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandJsonPredictionStatisticMake(HandlerCommandJsonPredictionStatisticMake handler);

    /**
     * This is the categories Load handler from files.products. Its Upload counterpart appears
     * later under its own key.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandLoadCategoriesFile.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandLoadCategoriesFile(HandlerCommandLoadCategoriesFile handler);

    /**
     * The config Load key pairs by name with HandlerCommandUploadConfigFile, but they are two
     * unrelated entries.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandLoadConfigFile.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandLoadConfigFile(HandlerCommandLoadConfigFile handler);

    /**
     * This is the generic file Load handler. It is distinct from every more specific Load class,
     * including the config, log and categories ones.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandLoadFile.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandLoadFile(HandlerCommandLoadFile handler);

    /**
     * Keyed by HandlerCommandLoadLogFile.class. No Upload counterpart for it is bound here.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandLoadLogFile.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandLoadLogFile(HandlerCommandLoadLogFile handler);

    /**
     * The messages-file Load handler from files.products, with an Upload sibling bound further
     * down.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandLoadMessagesFile.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandLoadMessagesFile(HandlerCommandLoadMessagesFile handler);

    /**
     * This class comes from the files.products.csv package and is a different key from the JSON
     * products Load class in the next method.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandLoadProductsFile.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandLoadProductsFile(HandlerCommandLoadProductsFile handler);

    /**
     * This is the JSON products Load handler from files.products.json.load, keyed apart from the
     * CSV one above.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandLoadProductsJsonFile.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandLoadProductsJsonFile(HandlerCommandLoadProductsJsonFile handler);

    /**
     * Keyed by HandlerCommandLoadRalbeVioBackupFile.class. This is separate from the Backup*
     * handlers in the backup package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandLoadRalbeVioBackupFile.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandLoadRalbeVioBackupFile(HandlerCommandLoadRalbeVioBackupFile handler);

    /**
     * This is a Set-only key. No Get counterpart for the logic number is bound in this module.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandLogicNumberScalesSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandLogicNumberScalesSet(HandlerCommandLogicNumberScalesSet handler);

    /**
     * Main label parameters, Get side. Its Set partner follows with its own key.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandMainParamsLabelGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandMainParamsLabelGet(HandlerCommandMainParamsLabelGet handler);

    /**
     * Set side of the main label parameters. Removing one of the pair does not affect the other's
     * lookup.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandMainParamsLabelSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandMainParamsLabelSet(HandlerCommandMainParamsLabelSet handler);

    /**
     * The method is named handlerCommandMakeBackup, but the key and the parameter are
     * HandlerCommandBackupMake, so the entry is found under HandlerCommandBackupMake.class.
     * Because methods are sorted by name, it sits among the M methods, apart from the other Backup
     * bindings.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandBackupMake.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandMakeBackup(HandlerCommandBackupMake handler);

    /**
     * Imported from files.products.json.load. It is keyed separately from
     * HandlerCommandProductsJsonGetStatus and HandlerCommandLoadProductsJsonFile.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandMakeJsonProductsFile.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandMakeJsonProductsFile(HandlerCommandMakeJsonProductsFile handler);

    /**
     * The message Get handler. Its UTF8 variant in the next method is a different class and
     * therefore a different key.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandMessageGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandMessageGet(HandlerCommandMessageGet handler);

    /**
     * The UTF8 class is an addition to the plain HandlerCommandMessageGet, not a replacement; both
     * entries are present.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandMessageUTF8Get.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandMessageUTF8Get(HandlerCommandMessageUTF8Get handler);

    /**
     * This is one of four shop-name keys (Get, Set and their UTF8 forms), and each maps to its own
     * handler.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandNameShopGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandNameShopGet(HandlerCommandNameShopGet handler);

    /**
     * The shop-name Set handler, keyed apart from the UTF8 Set bound two methods below.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandNameShopSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandNameShopSet(HandlerCommandNameShopSet handler);

    /**
     * Imported from other.utf8. Only its class literal separates it from
     * HandlerCommandNameShopGet.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandNameShopUTF8Get.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandNameShopUTF8Get(HandlerCommandNameShopUTF8Get handler);

    /**
     * The UTF8 shop-name Set handler. Like every entry, it must be constructible by Dagger for the
     * component to compile.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandNameShopUTF8Set.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandNameShopUTF8Set(HandlerCommandNameShopUTF8Set handler);

    /**
     * The single-message Set handler, distinct from the block variant
     * HandlerCommandBlockMessagesSet.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandOneMessageSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandOneMessageSet(HandlerCommandOneMessageSet handler);

    /**
     * The UTF8 single-message Set handler, imported from messages.utf8, with its own key.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandOneMessageUTF8Set.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandOneMessageUTF8Set(HandlerCommandOneMessageUTF8Set handler);

    /**
     * The prefix package holds three Get and Set pairs. Each half of each pair is registered as
     * its own key.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandParamPrefixBarcodeGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandParamPrefixBarcodeGet(HandlerCommandParamPrefixBarcodeGet handler);

    /**
     * Set side of the barcode-prefix parameters, separate from HandlerCommandPrefixBarcodeTypeSet.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandParamPrefixBarcodeSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandParamPrefixBarcodeSet(HandlerCommandParamPrefixBarcodeSet handler);

    /**
     * This is one of the three files.prediction file keys. It is distinct from the JSON
     * prediction-statistic GetStatus key above.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandPredictionFilesGetStatus.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandPredictionFilesGetStatus(HandlerCommandPredictionFilesGetStatus handler);

    /**
     * Keyed by HandlerCommandPredictionFilesLoad.class. It is built only by Dagger, from its own
     * constructor.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandPredictionFilesLoad.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandPredictionFilesLoad(HandlerCommandPredictionFilesLoad handler);

    /**
     * The Make variant for prediction files, which has its own key.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandPredictionFilesMake.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandPredictionFilesMake(HandlerCommandPredictionFilesMake handler);

    /**
     * This is the prefix barcode-type Get, distinct from the barcode-prefix parameter Get above.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandPrefixBarcodeTypeGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandPrefixBarcodeTypeGet(HandlerCommandPrefixBarcodeTypeGet handler);

    /**
     * The prefix barcode-type Set, keyed by its own class literal.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandPrefixBarcodeTypeSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandPrefixBarcodeTypeSet(HandlerCommandPrefixBarcodeTypeSet handler);

    /**
     * The GS1 prefix Get. It is a different class and key from
     * HandlerCommandGS1NumberOrganizationGet.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandPrefixGS1Get.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandPrefixGS1Get(HandlerCommandPrefixGS1Get handler);

    /**
     * The GS1 prefix Set, separate from its Get and from the GS1 organisation handlers.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandPrefixGS1Set.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandPrefixGS1Set(HandlerCommandPrefixGS1Set handler);

    /**
     * The method is named handlerCommandPrint, but the key and the parameter are
     * HandlerCommandTestPrint. The entry is therefore found under HandlerCommandTestPrint.class,
     * and the method name plays no part in lookup.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandTestPrint.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandPrint(HandlerCommandTestPrint handler);

    /**
     * This is the extension-package file print handler, keyed apart from HandlerCommandTestPrint
     * and HandlerCommandPrintProductLabel.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandPrintFile.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandPrintFile(HandlerCommandPrintFile handler);

    /**
     * Keyed by HandlerCommandPrintProductLabel.class, from the other package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandPrintProductLabel.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandPrintProductLabel(HandlerCommandPrintProductLabel handler);

    /**
     * Printable fields Get. Its Set counterpart follows as an independent entry.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandPrintableFieldsGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandPrintableFieldsGet(HandlerCommandPrintableFieldsGet handler);

    /**
     * Printable fields Set. Like every binding here, it is only valid if the class implements or
     * extends the interface.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandPrintableFieldsSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandPrintableFieldsSet(HandlerCommandPrintableFieldsSet handler);

    /**
     * The product package has extended and short forms, each with Get and Set and a UTF8 variant,
     * and every one of these classes is its own key.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandProductExtendedGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandProductExtendedGet(HandlerCommandProductExtendedGet handler);

    /**
     * The extended Set handler, separate from the block form
     * HandlerCommandBlockProductExtendedSet.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandProductExtendedSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandProductExtendedSet(HandlerCommandProductExtendedSet handler);

    /**
     * The UTF8 extended Get, from product.utf8. It is keyed apart from the non-UTF8 Get.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandProductExtendedUTF8Get.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandProductExtendedUTF8Get(HandlerCommandProductExtendedUTF8Get handler);

    /**
     * The UTF8 extended Set, with its own entry.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandProductExtendedUTF8Set.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandProductExtendedUTF8Set(HandlerCommandProductExtendedUTF8Set handler);

    /**
     * The short-form Get, distinct from the extended Get, even though both sit in the same
     * package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandProductShortGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandProductShortGet(HandlerCommandProductShortGet handler);

    /**
     * The short-form Set. Each short and extended class has a separate key.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandProductShortSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandProductShortSet(HandlerCommandProductShortSet handler);

    /**
     * The UTF8 short Get, which coexists with the plain short Get in the map.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandProductShortUTF8Get.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandProductShortUTF8Get(HandlerCommandProductShortUTF8Get handler);

    /**
     * The UTF8 short Set, which closes the product.utf8 group of four keys.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandProductShortUTF8Set.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandProductShortUTF8Set(HandlerCommandProductShortUTF8Set handler);

    /**
     * This is the status key for the JSON products flow. It is separate from the Make and Load
     * classes in the same package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandProductsJsonGetStatus.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandProductsJsonGetStatus(HandlerCommandProductsJsonGetStatus handler);

    /**
     * Keyed by HandlerCommandQueryCurrentModeScales.class, distinct from
     * HandlerCommandGetStateScales.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandQueryCurrentModeScales.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandQueryCurrentModeScales(HandlerCommandQueryCurrentModeScales handler);

    /**
     * Keyed by HandlerCommandQuickLoad.class. This is a separate key from every files Load
     * handler.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandQuickLoad.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandQuickLoad(HandlerCommandQuickLoad handler);

    /**
     * Keyed by HandlerCommandReloadFrontApplication.class, independent of
     * HandlerCommandGetFrontVersion.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandReloadFrontApplication.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandReloadFrontApplication(HandlerCommandReloadFrontApplication handler);

    /**
     * The method is named handlerCommandSendJsonLabelData, but the key and the parameter are
     * HandlerCommandJsonLabelDataSet, so the entry is found under
     * HandlerCommandJsonLabelDataSet.class, next to the Get bound as
     * handlerCommandGetJsonLabelData.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandJsonLabelDataSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandSendJsonLabelData(HandlerCommandJsonLabelDataSet handler);

    /**
     * This is the other-package serial-number handler. It is a different key from
     * HandlerCommandGetSerialNumber in the extension package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandSerialNumberGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandSerialNumberGet(HandlerCommandSerialNumberGet handler);

    /**
     * Set side of the single barcode structure. It is separate from the JSON structures Set in a
     * later method.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandSetBarcodeStructure.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandSetBarcodeStructure(HandlerCommandSetBarcodeStructure handler);

    /**
     * Currency Set, the counterpart of HandlerCommandGetCurrency, with its own entry.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandSetCurrency.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandSetCurrency(HandlerCommandSetCurrency handler);

    /**
     * The JSON barcode structures Set handler. It has its own key, distinct from
     * HandlerCommandSetBarcodeStructure.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandSetJsonBarcodeStructures.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandSetJsonBarcodeStructures(HandlerCommandSetJsonBarcodeStructures handler);

    /**
     * The logging-level Set handler. The map does not tie it to the Get handler; they are two
     * values.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandSetLoggingLevel.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandSetLoggingLevel(HandlerCommandSetLoggingLevel handler);

    /**
     * Packer Set, one of the three packer keys.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandSetPacker.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandSetPacker(HandlerCommandSetPacker handler);

    /**
     * Scale language Set, keyed apart from its Get.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandSetScaleLanguage.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandSetScaleLanguage(HandlerCommandSetScaleLanguage handler);

    /**
     * The scenario Set handler. HandlerCommandEncryptScenario and HandlerCommandGetScenariosList
     * are separate keys.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandSetScenario.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandSetScenario(HandlerCommandSetScenario handler);

    /**
     * Tare-by-current-weight handler, keyed by its own class, separate from HandlerCommandSetZero.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandSetTareByCurrentWeight.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandSetTareByCurrentWeight(HandlerCommandSetTareByCurrentWeight handler);

    /**
     * Keyed by HandlerCommandSetZero.class. Like every entry, it exists only while this method is
     * declared.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandSetZero.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandSetZero(HandlerCommandSetZero handler);

    /**
     * Shop address Get. No UTF8 variant of the address handlers is bound here, unlike the
     * shop-name handlers.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandShopAddressGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandShopAddressGet(HandlerCommandShopAddressGet handler);

    /**
     * Shop address Set, which pairs by name with the Get above, but under its own key.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandShopAddressSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandShopAddressSet(HandlerCommandShopAddressSet handler);

    /**
     * HandlerCommandShowMessage from the extension package is a separate key from the message Get
     * and Set handlers in the messages package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandShowMessage.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandShowMessage(HandlerCommandShowMessage handler);

    /**
     * Prediction start handler, which sits beside the status and confirm keys from the same
     * package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandStartPrediction.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandStartPrediction(HandlerCommandStartPrediction handler);

    /**
     * Time Set, separate from HandlerCommandGetTime in the extension package and from
     * HandlerCommandDateSet.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandTimeSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandTimeSet(HandlerCommandTimeSet handler);

    /**
     * The total-label template Get. Its Set follows as an independent entry.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandTotalLabelTemplateGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandTotalLabelTemplateGet(HandlerCommandTotalLabelTemplateGet handler);

    /**
     * The total-label template Set, keyed by its own class literal.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandTotalLabelTemplateSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandTotalLabelTemplateSet(HandlerCommandTotalLabelTemplateSet handler);

    /**
     * The device-type Get handler, which has no Set counterpart in this module.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandTypeDeviceGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandTypeDeviceGet(HandlerCommandTypeDeviceGet handler);

    /**
     * Keyed by HandlerCommandUpdate.class from the files package. Dagger builds it the same way as
     * every other handler here.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandUpdate.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandUpdate(HandlerCommandUpdate handler);

    /**
     * This is the first of the files Upload handlers. Each one is keyed apart from the matching
     * Load class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandUploadCategoriesFile.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandUploadCategoriesFile(HandlerCommandUploadCategoriesFile handler);

    /**
     * Config Upload, separate from HandlerCommandLoadConfigFile.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandUploadConfigFile.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandUploadConfigFile(HandlerCommandUploadConfigFile handler);

    /**
     * A CSV upload class from files.products.csv. It is distinct from
     * HandlerCommandUploadProductsFile in the same package, so both are registered.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandUploadCsvQLoadDigiProductsFile.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandUploadCsvQLoadDigiProductsFile(HandlerCommandUploadCsvQLoadDigiProductsFile handler);

    /**
     * Generic file Upload, keyed apart from every more specific Upload class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandUploadFile.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandUploadFile(HandlerCommandUploadFile handler);

    /**
     * Marking-file Upload from files.products. It is not keyed together with
     * HandlerCommandClearMarkingCodes; the two are separate entries.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandUploadMarkingFile.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandUploadMarkingFile(HandlerCommandUploadMarkingFile handler);

    /**
     * Messages-file Upload, the counterpart of HandlerCommandLoadMessagesFile.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandUploadMessagesFile.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandUploadMessagesFile(HandlerCommandUploadMessagesFile handler);

    /**
     * CSV products Upload, keyed apart from the JSON products Upload in the next method.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandUploadProductsFile.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandUploadProductsFile(HandlerCommandUploadProductsFile handler);

    /**
     * JSON products Upload from files.products.json.upload. This is the only class in that package
     * bound here.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandUploadProductsJsonFile.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandUploadProductsJsonFile(HandlerCommandUploadProductsJsonFile handler);

    /**
     * Upload counterpart of HandlerCommandLoadRalbeVioBackupFile, with its own key.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandUploadRalbeVioBackupFile.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandUploadRalbeVioBackupFile(HandlerCommandUploadRalbeVioBackupFile handler);

    /**
     * User text Get. The plain and UTF8 user-text handlers make up four separate keys.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandUserTextGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandUserTextGet(HandlerCommandUserTextGet handler);

    /**
     * User text Set, which coexists with its UTF8 form.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandUserTextSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandUserTextSet(HandlerCommandUserTextSet handler);

    /**
     * UTF8 user text Get, from label.utf8.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandUserTextUTF8Get.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandUserTextUTF8Get(HandlerCommandUserTextUTF8Get handler);

    /**
     * UTF8 user text Set. Like the others, it appears in the map only under its own class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandUserTextUTF8Set.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandUserTextUTF8Set(HandlerCommandUserTextUTF8Set handler);

    /**
     * Group-code Get, paired by name with the Set in the last method.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandUsingGroupCodeGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandUsingGroupCodeGet(HandlerCommandUsingGroupCodeGet handler);

    /**
     * This is the last binding. Its position at the end reflects the name sort only, and moving it
     * would not change the generated map's keys.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandUsingGroupCodeSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandUsingGroupCodeSet(HandlerCommandUsingGroupCodeSet handler);
}
