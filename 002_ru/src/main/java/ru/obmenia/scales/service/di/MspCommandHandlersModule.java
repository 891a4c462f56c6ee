/*
 * Registers the scale protocol command handlers with Dagger so that each one can be found by class
 * at run time. Each abstract method here carries @Binds, @IntoMap and @MSPHandlerKey, so Dagger
 * adds the concrete handler it receives as one entry of a single map. The map's values are typed
 * as ObmeniaScalesProtocolHandlerCommand, and its keys are the class literals given to
 * MSPHandlerKey. The module holds no state and none of its methods is ever called: Dagger reads
 * the annotations at compile time and generates the map factory. A component that installs this
 * module can inject that map, or a map of Providers over it, and a dispatcher can then pick a
 * handler by its class.
 */
package ru.obmenia.scales.service.di;

import dagger.Binds;
import dagger.multibindings.IntoMap;

import ru.obmenia.scales.service.protocols.msp.base.ObmeniaScalesProtocolHandlerCommand;
import ru.obmenia.scales.service.protocols.msp.common.MSPHandlerKey;
import ru.obmenia.scales.service.protocols.msp.handler.command.barcode.HandlerCommandGetBarcodeStructure;
import ru.obmenia.scales.service.protocols.msp.handler.command.barcode.HandlerCommandGetJsonBarcodeStructures;
import ru.obmenia.scales.service.protocols.msp.handler.command.barcode.HandlerCommandSetBarcodeStructure;
import ru.obmenia.scales.service.protocols.msp.handler.command.barcode.HandlerCommandSetJsonBarcodeStructures;
import ru.obmenia.scales.service.protocols.msp.handler.command.dateformat.HandlerCommandDateFormatSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandClearMarkingCodes;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandDeleteCategories;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandDeleteMessages;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandDeletePacker;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandDeleteProducts;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandEncryptScenario;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetContentsListFromFolder;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetCountOfMessageLines;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetCurrency;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetDataProcessingMethod;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetDate;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetDbVersion;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetEncryptScenarioStatus;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetFrontVersion;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetLastCommandState;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetLoggingLevel;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetObmeniaScalesPath;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetModelScales;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetPacker;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetProtocolVersion;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetScaleLanguage;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetScenariosList;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetSerialNumber;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetTime;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetTimeSyncSettings;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandPrintFile;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandReloadFrontApplication;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandSetCurrency;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandSetDataProcessingMethod;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandSetLoggingLevel;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandSetPacker;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandSetScaleLanguage;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandSetScenario;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandSetTimeSyncSettings;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandShowMessage;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.HandlerCommandCreateFileOrFolder;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.HandlerCommandDeleteFileOrFolder;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.HandlerCommandLoadConfigFile;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.HandlerCommandLoadFile;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.HandlerCommandLoadLogFile;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.HandlerCommandLoadRalbeVioBackupFile;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.HandlerCommandUpdate;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.HandlerCommandUploadConfigFile;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.HandlerCommandUploadFile;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.HandlerCommandUploadLabelImage;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.HandlerCommandUploadRalbeVioBackupFile;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.backup.HandlerCommandBackupGetStatus;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.backup.HandlerCommandBackupLoad;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.backup.HandlerCommandBackupMake;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.backup.HandlerCommandBackupUpload;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.labelPrintingStatistic.HandlerCommandJsonLabelPrintStatisticGetStatus;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.labelPrintingStatistic.HandlerCommandJsonLabelPrintStatisticLoad;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.labelPrintingStatistic.HandlerCommandJsonLabelPrintStatisticMake;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.prediction.HandlerCommandJsonPredictionStatisticGetStatus;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.prediction.HandlerCommandJsonPredictionStatisticLoad;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.prediction.HandlerCommandJsonPredictionStatisticMake;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.prediction.HandlerCommandPredictionFilesGetStatus;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.prediction.HandlerCommandPredictionFilesLoad;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.prediction.HandlerCommandPredictionFilesMake;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.HandlerCommandLoadCategoriesFile;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.HandlerCommandLoadMessagesFile;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.HandlerCommandUploadCategoriesFile;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.HandlerCommandUploadMarkingFile;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.HandlerCommandUploadMessagesFile;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.csv.HandlerCommandLoadProductsFile;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.csv.HandlerCommandUploadCsvBizerbaArchive;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.csv.HandlerCommandUploadCsvDIGIFile;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.csv.HandlerCommandUploadCsvQLoadDIGIProductButtonsFile;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.csv.HandlerCommandUploadCsvQLoadDIGIProductsFile;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.csv.HandlerCommandUploadProductsFile;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.json.load.HandlerCommandLoadProductsJsonFile;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.json.load.HandlerCommandMakeJsonProductsFile;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.json.load.HandlerCommandProductsJsonGetStatus;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.json.upload.HandlerCommandUploadProductsJsonFile;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.label.HandlerCommandDatamatrixLabelItemGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.label.HandlerCommandDatamatrixLabelItemSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandAddingParamsLabelGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandAddingParamsLabelSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandAlignParamsLabelGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandAlignParamsLabelSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandAvailableFontsGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandCartLabelTemplateGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandCartLabelTemplateSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandCustomPositionImageGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandCustomPositionImageSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandEditPassword;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandFieldUsingEan5Get;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandFontsLabelGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandFontsLabelSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandFormatLabelGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandFormatLabelSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandGetJsonMessageTags;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandImageSizeGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandJsonLabelDataGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandJsonLabelDataSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandLabelRotateValueGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandLabelRotateValueSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandMainParamsLabelGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandMainParamsLabelSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandPrintableFieldsGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandPrintableFieldsSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandSetJsonMessageTags;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandShtrihImageLoad;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandTotalCartLabelTemplateGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandTotalCartLabelTemplateSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandTotalLabelTemplateGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandTotalLabelTemplateSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandUserTextGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.HandlerCommandUserTextSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.utf8.HandlerCommandUserTextUTF8Get;
import ru.obmenia.scales.service.protocols.msp.handler.command.label.utf8.HandlerCommandUserTextUTF8Set;
import ru.obmenia.scales.service.protocols.msp.handler.command.messages.HandlerCommandBlockMessagesSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.messages.HandlerCommandGetMaxCountMessages;
import ru.obmenia.scales.service.protocols.msp.handler.command.messages.HandlerCommandMessageGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.messages.HandlerCommandOneMessageSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.messages.utf8.HandlerCommandMessageUTF8Get;
import ru.obmenia.scales.service.protocols.msp.handler.command.messages.utf8.HandlerCommandOneMessageUTF8Set;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandBeep;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandDateSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandGS1NumberOrganizationGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandGS1NumberOrganizationSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandGetCurrentWeight;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandGetMaxCountPLU;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandGetScaleInformation;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandGetStateScales;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandGetWeight;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandLogicNumberScalesSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandNameShopGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandNameShopSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandPrintProductLabel;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandQueryCurrentModeScales;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandQuickLoad;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandSerialNumberGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandSetTareByCurrentWeight;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandSetZero;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandShopAddressGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandShopAddressSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandTestPrint;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandTimeSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandTypeDeviceGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandUsingGroupCodeGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.HandlerCommandUsingGroupCodeSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.utf8.HandlerCommandNameShopUTF8Get;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.utf8.HandlerCommandNameShopUTF8Set;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.utf8.HandlerCommandShopNameMultiStringsGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.other.utf8.HandlerCommandShopNameMultiStringsSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.prediction.HandlerCommandConfirmItemAfterPrediction;
import ru.obmenia.scales.service.protocols.msp.handler.command.prediction.HandlerCommandGetPredictionStatus;
import ru.obmenia.scales.service.protocols.msp.handler.command.prediction.HandlerCommandRalbeVioFactoryReset;
import ru.obmenia.scales.service.protocols.msp.handler.command.prediction.HandlerCommandRalbeVioFactoryResetStatus;
import ru.obmenia.scales.service.protocols.msp.handler.command.prediction.HandlerCommandStartPrediction;
import ru.obmenia.scales.service.protocols.msp.handler.command.prefix.HandlerCommandParamPrefixBarcodeGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.prefix.HandlerCommandParamPrefixBarcodeSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.prefix.HandlerCommandPrefixBarcodeTypeGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.prefix.HandlerCommandPrefixBarcodeTypeSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.prefix.HandlerCommandPrefixGS1Get;
import ru.obmenia.scales.service.protocols.msp.handler.command.prefix.HandlerCommandPrefixGS1Set;
import ru.obmenia.scales.service.protocols.msp.handler.command.product.HandlerCommandBlockProductExtendedSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.product.HandlerCommandClearPLU;
import ru.obmenia.scales.service.protocols.msp.handler.command.product.HandlerCommandClearProductsAndMessages;
import ru.obmenia.scales.service.protocols.msp.handler.command.product.HandlerCommandDeleteProduct;
import ru.obmenia.scales.service.protocols.msp.handler.command.product.HandlerCommandGetPluByCode;
import ru.obmenia.scales.service.protocols.msp.handler.command.product.HandlerCommandProductExtendedGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.product.HandlerCommandProductExtendedSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.product.HandlerCommandProductShortGet;
import ru.obmenia.scales.service.protocols.msp.handler.command.product.HandlerCommandProductShortSet;
import ru.obmenia.scales.service.protocols.msp.handler.command.product.utf8.HandlerCommandProductExtendedUTF8Get;
import ru.obmenia.scales.service.protocols.msp.handler.command.product.utf8.HandlerCommandProductExtendedUTF8Set;
import ru.obmenia.scales.service.protocols.msp.handler.command.product.utf8.HandlerCommandProductShortUTF8Get;
import ru.obmenia.scales.service.protocols.msp.handler.command.product.utf8.HandlerCommandProductShortUTF8Set;

@dagger.Module
public abstract class MspCommandHandlersModule {
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandAddingParamsLabelGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandAddingParamsLabelGet(HandlerCommandAddingParamsLabelGet handler);

    /**
     * Keyed separately from HandlerCommandAddingParamsLabelGet. Get and Set classes are distinct
     * map keys, so looking up one never yields the other.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandAddingParamsLabelSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandAddingParamsLabelSet(HandlerCommandAddingParamsLabelSet handler);

    /**
     * This handler comes from the same label package as the two entries above. The package has no
     * effect on the key, which is only the class literal.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandAlignParamsLabelGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandAlignParamsLabelGet(HandlerCommandAlignParamsLabelGet handler);

    /**
     * Adds the Set class of the align pair as its own entry. Removing either method leaves the
     * other one reachable.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandAlignParamsLabelSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandAlignParamsLabelSet(HandlerCommandAlignParamsLabelSet handler);

    /**
     * If HandlerCommandAvailableFontsGet carries a scope annotation, Dagger applies that scope to
     * this entry as well. If it is unscoped, a new instance is built each time the component
     * supplies the map.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandAvailableFontsGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandAvailableFontsGet(HandlerCommandAvailableFontsGet handler);

    /**
     * First of the backup-package entries. It and the Load, Upload and Make bindings are four
     * independent map entries, and the map itself enforces no order in which a caller uses them.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandBackupGetStatus.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandBackupGetStatus(HandlerCommandBackupGetStatus handler);


    /**
     * Backup load handler. The blank lines around it carry no meaning for Dagger.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandBackupLoad.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandBackupLoad(HandlerCommandBackupLoad handler);

    /**
     * The parameter list is wrapped onto a second line. Apart from that, the declaration has the
     * same form as every other binding here.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandBackupUpload.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandBackupUpload(
            HandlerCommandBackupUpload handler);

    /**
     * HandlerCommandBeep is imported from the other package. Handlers from all packages end up in
     * the same single map.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandBeep.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandBeep(HandlerCommandBeep handler);

    /**
     * Handler from the messages package. It is keyed apart from the single-message set handlers
     * declared later in this class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandBlockMessagesSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandBlockMessagesSet(HandlerCommandBlockMessagesSet handler);

    /**
     * Handler from the product package. Because the return type is the shared interface, callers
     * that fetch it from the map see only that interface and need a cast to reach anything
     * specific to the class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandBlockProductExtendedSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandBlockProductExtendedSet(HandlerCommandBlockProductExtendedSet handler);

    /**
     * Cart label template entry. It is a separate key from the total cart and total label template
     * classes bound further down.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandCartLabelTemplateGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandCartLabelTemplateGet(HandlerCommandCartLabelTemplateGet handler);

    /**
     * Set class for the cart label template. It follows the same key-equals-parameter pattern.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandCartLabelTemplateSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandCartLabelTemplateSet(HandlerCommandCartLabelTemplateSet handler);

    /**
     * Handler from the extension package. Its key is its own class literal, as in every other
     * entry.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandClearMarkingCodes.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandClearMarkingCodes(HandlerCommandClearMarkingCodes handler);

    /**
     * Handler from the product package. A lookup with any class not bound in this module finds no
     * entry, and Map.get then returns null.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandClearPLU.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandClearPLU(HandlerCommandClearPLU handler);

    /**
     * HandlerCommandClearProductsAndMessages and HandlerCommandClearPLU are different keys. Each
     * must be requested by its own class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandClearProductsAndMessages.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandClearProductsAndMessages(HandlerCommandClearProductsAndMessages handler);

    /**
     * First handler from the prediction package. Dagger has to be able to build everything its
     * constructor needs before the map can be built.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandConfirmItemAfterPrediction.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandConfirmItemAfterPrediction(HandlerCommandConfirmItemAfterPrediction handler);

    /**
     * Handler from the extension files package. It is keyed independently of the delete entry for
     * the same package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandCreateFileOrFolder.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandCreateFileOrFolder(HandlerCommandCreateFileOrFolder handler);

    /**
     * Custom position image Get class from the label package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandCustomPositionImageGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandCustomPositionImageGet(HandlerCommandCustomPositionImageGet handler);

    /**
     * Set class that pairs by name with the entry above. The two are two keys and two possibly
     * different instances.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandCustomPositionImageSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandCustomPositionImageSet(HandlerCommandCustomPositionImageSet handler);

    /**
     * Handler from the extension label subpackage. It is distinct from the label package, although
     * both feed the same map.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandDatamatrixLabelItemGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandDatamatrixLabelItemGet(HandlerCommandDatamatrixLabelItemGet handler);

    /**
     * Set class of the datamatrix label item pair.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandDatamatrixLabelItemSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandDatamatrixLabelItemSet(HandlerCommandDatamatrixLabelItemSet handler);

    /**
     * The only handler bound here from the dateformat package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandDateFormatSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandDateFormatSet(HandlerCommandDateFormatSet handler);

    /**
     * HandlerCommandDateSet, from the other package, is keyed separately from
     * HandlerCommandDateFormatSet above and from HandlerCommandGetDate below.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandDateSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandDateSet(HandlerCommandDateSet handler);

    /**
     * One of several extension delete handlers. Each is keyed by its own class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandDeleteCategories.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandDeleteCategories(HandlerCommandDeleteCategories handler);

    /**
     * Handler from the extension files package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandDeleteFileOrFolder.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandDeleteFileOrFolder(HandlerCommandDeleteFileOrFolder handler);

    /**
     * Extension messages deletion entry. It is a different key from
     * HandlerCommandClearProductsAndMessages.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandDeleteMessages.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandDeleteMessages(HandlerCommandDeleteMessages handler);

    /**
     * Handler from the extension package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandDeletePacker.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandDeletePacker(HandlerCommandDeletePacker handler);

    /**
     * HandlerCommandDeleteProduct, from the product package, and HandlerCommandDeleteProducts,
     * from the extension package, differ by one letter but are separate keys. Mixing them up at a
     * lookup site fetches the wrong handler without any compile error.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandDeleteProduct.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandDeleteProduct(HandlerCommandDeleteProduct handler);

    /**
     * The plural-named extension handler described in the note above.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandDeleteProducts.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandDeleteProducts(HandlerCommandDeleteProducts handler);

    /**
     * Imported from the label package, like the other label handlers.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandEditPassword.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandEditPassword(HandlerCommandEditPassword handler);

    /**
     * Handler from the extension package. Its status counterpart is bound under its own key
     * further down.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandEncryptScenario.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandEncryptScenario(HandlerCommandEncryptScenario handler);

    /**
     * Handler from the label package. Only a Get class is bound for this name.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandFieldUsingEan5Get.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandFieldUsingEan5Get(HandlerCommandFieldUsingEan5Get handler);

    /**
     * Fonts label Get class. It is distinct from HandlerCommandAvailableFontsGet above.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandFontsLabelGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandFontsLabelGet(HandlerCommandFontsLabelGet handler);

    /**
     * Fonts label Set class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandFontsLabelSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandFontsLabelSet(HandlerCommandFontsLabelSet handler);

    /**
     * Format label Get class from the label package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandFormatLabelGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandFormatLabelGet(HandlerCommandFormatLabelGet handler);

    /**
     * Format label Set class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandFormatLabelSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandFormatLabelSet(HandlerCommandFormatLabelSet handler);

    /**
     * Handler from the other package. It is keyed apart from the GS1 prefix handlers in the prefix
     * package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGS1NumberOrganizationGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGS1NumberOrganizationGet(HandlerCommandGS1NumberOrganizationGet handler);

    /**
     * Set class of the GS1 organization number pair.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGS1NumberOrganizationSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGS1NumberOrganizationSet(HandlerCommandGS1NumberOrganizationSet handler);

    /**
     * Handler from the barcode package, separate from the JSON barcode structure handlers that are
     * also bound here.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetBarcodeStructure.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetBarcodeStructure(HandlerCommandGetBarcodeStructure handler);

    /**
     * Handler from the extension package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetContentsListFromFolder.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetContentsListFromFolder(HandlerCommandGetContentsListFromFolder handler);

    /**
     * Handler from the extension package, keyed by its own class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetCountOfMessageLines.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetCountOfMessageLines(HandlerCommandGetCountOfMessageLines handler);

    /**
     * Get class of the currency pair. The Set class appears later among the entries that start
     * with Set.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetCurrency.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetCurrency(HandlerCommandGetCurrency handler);

    /**
     * HandlerCommandGetCurrentWeight and HandlerCommandGetWeight, both from the other package, are
     * two separate keys.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetCurrentWeight.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetCurrentWeight(HandlerCommandGetCurrentWeight handler);

    /**
     * Get class of the data processing method pair.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetDataProcessingMethod.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetDataProcessingMethod(HandlerCommandGetDataProcessingMethod handler);

    /**
     * Extension Get class. It is keyed apart from HandlerCommandDateSet in the other package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetDate.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetDate(HandlerCommandGetDate handler);

    /**
     * Handler from the extension package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetDbVersion.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetDbVersion(HandlerCommandGetDbVersion handler);

    /**
     * Its key is separate from HandlerCommandEncryptScenario, so fetching the status handler never
     * returns the one bound earlier.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetEncryptScenarioStatus.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetEncryptScenarioStatus(HandlerCommandGetEncryptScenarioStatus handler);

    /**
     * Handler from the extension package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetFrontVersion.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetFrontVersion(HandlerCommandGetFrontVersion handler);

    /**
     * JSON barcode structures Get class from the barcode package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetJsonBarcodeStructures.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetJsonBarcodeStructures(HandlerCommandGetJsonBarcodeStructures handler);

    /**
     * The method is named GetJsonLabelData, but both the key and the parameter are
     * HandlerCommandJsonLabelDataGet. Lookups use only the key, so trace this entry by its class
     * name rather than by the method name.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandJsonLabelDataGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetJsonLabelData(HandlerCommandJsonLabelDataGet handler);

    /**
     * Imported from the label package. The matching Set class is bound further down.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetJsonMessageTags.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetJsonMessageTags(HandlerCommandGetJsonMessageTags handler);

    /**
     * Handler from the extension package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetLastCommandState.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetLastCommandState(HandlerCommandGetLastCommandState handler);

    /**
     * Get class of the logging level pair.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetLoggingLevel.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetLoggingLevel(HandlerCommandGetLoggingLevel handler);

    /**
     * Handler from the messages package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetMaxCountMessages.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetMaxCountMessages(HandlerCommandGetMaxCountMessages handler);

    /**
     * Handler from the other package. It is keyed apart from HandlerCommandGetMaxCountMessages.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetMaxCountPLU.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetMaxCountPLU(HandlerCommandGetMaxCountPLU handler);

    /**
     * Handler from the extension package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetObmeniaScalesPath.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetObmeniaScalesPath(HandlerCommandGetObmeniaScalesPath handler);

    /**
     * Extension handler, keyed by its own class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetModelScales.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetModelScales(HandlerCommandGetModelScales handler);

    /**
     * Get class of the packer group. The Set and Delete classes are separate entries.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetPacker.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetPacker(HandlerCommandGetPacker handler);

    /**
     * Handler from the product package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetPluByCode.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetPluByCode(HandlerCommandGetPluByCode handler);

    /**
     * Handler from the prediction package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetPredictionStatus.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetPredictionStatus(HandlerCommandGetPredictionStatus handler);

    /**
     * Handler from the extension package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetProtocolVersion.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetProtocolVersion(HandlerCommandGetProtocolVersion handler);

    /**
     * Handler from the other package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetScaleInformation.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetScaleInformation(HandlerCommandGetScaleInformation handler);

    /**
     * Get class of the scale language pair.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetScaleLanguage.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetScaleLanguage(HandlerCommandGetScaleLanguage handler);

    /**
     * Handler from the extension package. HandlerCommandSetScenario is a separate key.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetScenariosList.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetScenariosList(HandlerCommandGetScenariosList handler);

    /**
     * Extension HandlerCommandGetSerialNumber and HandlerCommandSerialNumberGet from the other
     * package are two distinct keys, even though their names are close.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetSerialNumber.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetSerialNumber(HandlerCommandGetSerialNumber handler);

    /**
     * Handler from the other package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetStateScales.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetStateScales(HandlerCommandGetStateScales handler);

    /**
     * Extension Get class. HandlerCommandTimeSet, from the other package, is keyed separately.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetTime.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetTime(HandlerCommandGetTime handler);

    /**
     * Get class of the time sync settings pair.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetTimeSyncSettings.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetTimeSyncSettings(HandlerCommandGetTimeSyncSettings handler);

    /**
     * Handler from the other package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetWeight.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetWeight(HandlerCommandGetWeight handler);

    /**
     * The method is named handlerCommandImageLoad, but it binds HandlerCommandShtrihImageLoad, and
     * that class is the key.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandShtrihImageLoad.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandImageLoad(HandlerCommandShtrihImageLoad handler);

    /**
     * Handler from the label package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandImageSizeGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandImageSizeGet(HandlerCommandImageSizeGet handler);

    /**
     * First of the label printing statistic entries, which form a trio with Load and Make. Each of
     * the three is injected and keyed independently.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandJsonLabelPrintStatisticGetStatus.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandJsonLabelPrintStatisticGetStatus(HandlerCommandJsonLabelPrintStatisticGetStatus handler);


    /**
     * Load class of the label printing statistic trio.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandJsonLabelPrintStatisticLoad.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandJsonLabelPrintStatisticLoad(HandlerCommandJsonLabelPrintStatisticLoad handler);

    /**
     * Make class of the label printing statistic trio.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandJsonLabelPrintStatisticMake.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandJsonLabelPrintStatisticMake(HandlerCommandJsonLabelPrintStatisticMake handler);

    /**
     * First of the JSON prediction statistic trio, from the prediction files package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandJsonPredictionStatisticGetStatus.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandJsonPredictionStatisticGetStatus(HandlerCommandJsonPredictionStatisticGetStatus handler);


    /**
     * Load class of the prediction statistic trio.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandJsonPredictionStatisticLoad.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandJsonPredictionStatisticLoad(HandlerCommandJsonPredictionStatisticLoad handler);

    /**
     * Make class of the prediction statistic trio.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandJsonPredictionStatisticMake.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandJsonPredictionStatisticMake(HandlerCommandJsonPredictionStatisticMake handler);

    /**
     * Label rotate value Get class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandLabelRotateValueGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandLabelRotateValueGet(HandlerCommandLabelRotateValueGet handler);

    /**
     * Label rotate value Set class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandLabelRotateValueSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandLabelRotateValueSet(HandlerCommandLabelRotateValueSet handler);

    /**
     * Handler from the products files package. HandlerCommandUploadCategoriesFile is a separate
     * key.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandLoadCategoriesFile.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandLoadCategoriesFile(HandlerCommandLoadCategoriesFile handler);

    /**
     * Handler from the extension files package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandLoadConfigFile.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandLoadConfigFile(HandlerCommandLoadConfigFile handler);

    /**
     * Generic file load entry. It is distinct from the config, log and products load handlers
     * around it.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandLoadFile.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandLoadFile(HandlerCommandLoadFile handler);

    /**
     * Handler from the extension files package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandLoadLogFile.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandLoadLogFile(HandlerCommandLoadLogFile handler);

    /**
     * Handler from the products files package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandLoadMessagesFile.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandLoadMessagesFile(HandlerCommandLoadMessagesFile handler);

    /**
     * Handler from the csv subpackage. The JSON products load handler below is a different key.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandLoadProductsFile.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandLoadProductsFile(HandlerCommandLoadProductsFile handler);

    /**
     * Handler from the json load subpackage.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandLoadProductsJsonFile.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandLoadProductsJsonFile(HandlerCommandLoadProductsJsonFile handler);

    /**
     * Handler from the extension files package. Its upload counterpart is bound near the end of
     * this class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandLoadRalbeVioBackupFile.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandLoadRalbeVioBackupFile(HandlerCommandLoadRalbeVioBackupFile handler);

    /**
     * Handler from the other package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandLogicNumberScalesSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandLogicNumberScalesSet(HandlerCommandLogicNumberScalesSet handler);

    /**
     * Main params label Get class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandMainParamsLabelGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandMainParamsLabelGet(HandlerCommandMainParamsLabelGet handler);

    /**
     * Main params label Set class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandMainParamsLabelSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandMainParamsLabelSet(HandlerCommandMainParamsLabelSet handler);

    /**
     * The method is named handlerCommandMakeBackup, but the key is HandlerCommandBackupMake. This
     * is the fourth backup-package entry, declared apart from the other three.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandBackupMake.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandMakeBackup(
            HandlerCommandBackupMake handler);

    /**
     * Handler from the json load subpackage, keyed by its own class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandMakeJsonProductsFile.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandMakeJsonProductsFile(HandlerCommandMakeJsonProductsFile handler);

    /**
     * Handler from the messages package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandMessageGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandMessageGet(HandlerCommandMessageGet handler);

    /**
     * The UTF8 variant lives in the messages utf8 subpackage. It is keyed apart from
     * HandlerCommandMessageGet, so each encoding is fetched by its own class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandMessageUTF8Get.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandMessageUTF8Get(HandlerCommandMessageUTF8Get handler);

    /**
     * Shop name Get class from the other package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandNameShopGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandNameShopGet(HandlerCommandNameShopGet handler);

    /**
     * Shop name Set class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandNameShopSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandNameShopSet(HandlerCommandNameShopSet handler);

    /**
     * Handler from the utf8 subpackage, distinct from HandlerCommandNameShopGet.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandNameShopUTF8Get.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandNameShopUTF8Get(HandlerCommandNameShopUTF8Get handler);

    /**
     * UTF8 shop name Set class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandNameShopUTF8Set.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandNameShopUTF8Set(HandlerCommandNameShopUTF8Set handler);

    /**
     * Handler from the messages package. It is keyed apart from HandlerCommandBlockMessagesSet.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandOneMessageSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandOneMessageSet(HandlerCommandOneMessageSet handler);

    /**
     * UTF8 single-message Set class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandOneMessageUTF8Set.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandOneMessageUTF8Set(HandlerCommandOneMessageUTF8Set handler);

    /**
     * Handler from the prefix package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandParamPrefixBarcodeGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandParamPrefixBarcodeGet(HandlerCommandParamPrefixBarcodeGet handler);

    /**
     * Set class of the prefix barcode parameter pair.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandParamPrefixBarcodeSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandParamPrefixBarcodeSet(HandlerCommandParamPrefixBarcodeSet handler);

    /**
     * First of the prediction files trio, from the prediction files package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandPredictionFilesGetStatus.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandPredictionFilesGetStatus(HandlerCommandPredictionFilesGetStatus handler);


    /**
     * Load class of the prediction files trio.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandPredictionFilesLoad.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandPredictionFilesLoad(HandlerCommandPredictionFilesLoad handler);

    /**
     * Make class of the prediction files trio.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandPredictionFilesMake.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandPredictionFilesMake(HandlerCommandPredictionFilesMake handler);

    /**
     * Prefix barcode type Get class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandPrefixBarcodeTypeGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandPrefixBarcodeTypeGet(HandlerCommandPrefixBarcodeTypeGet handler);

    /**
     * Prefix barcode type Set class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandPrefixBarcodeTypeSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandPrefixBarcodeTypeSet(HandlerCommandPrefixBarcodeTypeSet handler);

    /**
     * Handler from the prefix package. It is keyed apart from the GS1 organization number
     * handlers.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandPrefixGS1Get.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandPrefixGS1Get(HandlerCommandPrefixGS1Get handler);

    /**
     * GS1 prefix Set class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandPrefixGS1Set.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandPrefixGS1Set(HandlerCommandPrefixGS1Set handler);

    /**
     * The method is named handlerCommandPrint, but it binds HandlerCommandTestPrint. That class is
     * the key, and it is separate from HandlerCommandPrintFile and HandlerCommandPrintProductLabel
     * below.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandTestPrint.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandPrint(HandlerCommandTestPrint handler);

    /**
     * Handler from the extension package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandPrintFile.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandPrintFile(HandlerCommandPrintFile handler);

    /**
     * Handler from the other package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandPrintProductLabel.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandPrintProductLabel(HandlerCommandPrintProductLabel handler);

    /**
     * Printable fields Get class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandPrintableFieldsGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandPrintableFieldsGet(HandlerCommandPrintableFieldsGet handler);

    /**
     * Printable fields Set class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandPrintableFieldsSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandPrintableFieldsSet(HandlerCommandPrintableFieldsSet handler);

    /**
     * Extended product Get class from the product package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandProductExtendedGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandProductExtendedGet(HandlerCommandProductExtendedGet handler);

    /**
     * Extended product Set class. It is keyed apart from HandlerCommandBlockProductExtendedSet.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandProductExtendedSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandProductExtendedSet(HandlerCommandProductExtendedSet handler);

    /**
     * Handler from the product utf8 subpackage.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandProductExtendedUTF8Get.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandProductExtendedUTF8Get(HandlerCommandProductExtendedUTF8Get handler);

    /**
     * UTF8 extended product Set class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandProductExtendedUTF8Set.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandProductExtendedUTF8Set(HandlerCommandProductExtendedUTF8Set handler);

    /**
     * Short product Get class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandProductShortGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandProductShortGet(HandlerCommandProductShortGet handler);

    /**
     * Short product Set class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandProductShortSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandProductShortSet(HandlerCommandProductShortSet handler);

    /**
     * UTF8 short product Get class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandProductShortUTF8Get.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandProductShortUTF8Get(HandlerCommandProductShortUTF8Get handler);

    /**
     * UTF8 short product Set class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandProductShortUTF8Set.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandProductShortUTF8Set(HandlerCommandProductShortUTF8Set handler);

    /**
     * Handler from the json load subpackage. It is keyed apart from the statistic and backup
     * status handlers.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandProductsJsonGetStatus.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandProductsJsonGetStatus(HandlerCommandProductsJsonGetStatus handler);

    /**
     * Handler from the other package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandQueryCurrentModeScales.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandQueryCurrentModeScales(HandlerCommandQueryCurrentModeScales handler);

    /**
     * Handler from the other package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandQuickLoad.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandQuickLoad(HandlerCommandQuickLoad handler);

    /**
     * Handler from the extension package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandReloadFrontApplication.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandReloadFrontApplication(HandlerCommandReloadFrontApplication handler);

    /**
     * Handler from the prediction package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandRalbeVioFactoryReset.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandRalbeVioFactoryReset(HandlerCommandRalbeVioFactoryReset handler);

    /**
     * Its status entry is keyed separately from the reset handler bound just above.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandRalbeVioFactoryResetStatus.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandRalbeVioFactoryResetStatus(HandlerCommandRalbeVioFactoryResetStatus handler);

    /**
     * The method is named handlerCommandSendJsonLabelData, but the key and parameter are
     * HandlerCommandJsonLabelDataSet, which is the Set partner of the entry named GetJsonLabelData
     * earlier.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandJsonLabelDataSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandSendJsonLabelData(HandlerCommandJsonLabelDataSet handler);

    /**
     * Handler from the other package. See the note on the extension serial number handler.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandSerialNumberGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandSerialNumberGet(HandlerCommandSerialNumberGet handler);

    /**
     * Barcode structure Set class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandSetBarcodeStructure.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandSetBarcodeStructure(HandlerCommandSetBarcodeStructure handler);

    /**
     * Currency Set class from the extension package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandSetCurrency.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandSetCurrency(HandlerCommandSetCurrency handler);

    /**
     * Data processing method Set class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandSetDataProcessingMethod.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandSetDataProcessingMethod(HandlerCommandSetDataProcessingMethod handler);

    /**
     * JSON barcode structures Set class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandSetJsonBarcodeStructures.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandSetJsonBarcodeStructures(HandlerCommandSetJsonBarcodeStructures handler);

    /**
     * JSON message tags Set class from the label package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandSetJsonMessageTags.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandSetJsonMessageTags(HandlerCommandSetJsonMessageTags handler);

    /**
     * Logging level Set class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandSetLoggingLevel.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandSetLoggingLevel(HandlerCommandSetLoggingLevel handler);

    /**
     * Packer Set class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandSetPacker.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandSetPacker(HandlerCommandSetPacker handler);

    /**
     * Scale language Set class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandSetScaleLanguage.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandSetScaleLanguage(HandlerCommandSetScaleLanguage handler);

    /**
     * Handler from the extension package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandSetScenario.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandSetScenario(HandlerCommandSetScenario handler);

    /**
     * Handler from the other package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandSetTareByCurrentWeight.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandSetTareByCurrentWeight(HandlerCommandSetTareByCurrentWeight handler);

    /**
     * Time sync settings Set class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandSetTimeSyncSettings.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandSetTimeSyncSettings(HandlerCommandSetTimeSyncSettings handler);

    /**
     * Handler from the other package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandSetZero.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandSetZero(HandlerCommandSetZero handler);

    /**
     * Shop address Get class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandShopAddressGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandShopAddressGet(HandlerCommandShopAddressGet handler);

    /**
     * Shop address Set class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandShopAddressSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandShopAddressSet(HandlerCommandShopAddressSet handler);

    /**
     * Handler from the other utf8 subpackage. It is keyed apart from the UTF8 shop name pair.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandShopNameMultiStringsGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandShopNameMultiStringsGet(HandlerCommandShopNameMultiStringsGet handler);

    /**
     * Multi-string shop name Set class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandShopNameMultiStringsSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandShopNameMultiStringsSet(HandlerCommandShopNameMultiStringsSet handler);

    /**
     * Handler from the extension package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandShowMessage.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandShowMessage(HandlerCommandShowMessage handler);

    /**
     * Handler from the prediction package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandStartPrediction.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandStartPrediction(HandlerCommandStartPrediction handler);

    /**
     * Handler from the other package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandTimeSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandTimeSet(HandlerCommandTimeSet handler);

    /**
     * Total cart label template Get class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandTotalCartLabelTemplateGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandTotalCartLabelTemplateGet(HandlerCommandTotalCartLabelTemplateGet handler);

    /**
     * Total cart label template Set class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandTotalCartLabelTemplateSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandTotalCartLabelTemplateSet(HandlerCommandTotalCartLabelTemplateSet handler);

    /**
     * Total label template Get class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandTotalLabelTemplateGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandTotalLabelTemplateGet(HandlerCommandTotalLabelTemplateGet handler);

    /**
     * Total label template Set class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandTotalLabelTemplateSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandTotalLabelTemplateSet(HandlerCommandTotalLabelTemplateSet handler);

    /**
     * Handler from the other package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandTypeDeviceGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandTypeDeviceGet(HandlerCommandTypeDeviceGet handler);

    /**
     * Handler from the extension files package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandUpdate.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandUpdate(HandlerCommandUpdate handler);

    /**
     * Handler from the products files package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandUploadCategoriesFile.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandUploadCategoriesFile(HandlerCommandUploadCategoriesFile handler);

    /**
     * Config file upload entry. It is keyed apart from HandlerCommandLoadConfigFile.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandUploadConfigFile.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandUploadConfigFile(HandlerCommandUploadConfigFile handler);

    /**
     * Handler from the csv subpackage, like the three entries that follow.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandUploadCsvBizerbaArchive.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandUploadCsvBizerbaArchive(HandlerCommandUploadCsvBizerbaArchive handler);

    /**
     * Handler from the csv subpackage.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandUploadCsvDIGIFile.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandUploadCsvDIGIFile(HandlerCommandUploadCsvDIGIFile handler);

    /**
     * Handler from the csv subpackage. It is keyed apart from the QLoad products file handler next
     * to it.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandUploadCsvQLoadDIGIProductButtonsFile.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandUploadCsvQLoadDIGIProductButtonsFile(HandlerCommandUploadCsvQLoadDIGIProductButtonsFile handler);

    /**
     * Handler from the csv subpackage.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandUploadCsvQLoadDIGIProductsFile.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandUploadCsvQLoadDIGIProductsFile(HandlerCommandUploadCsvQLoadDIGIProductsFile handler);

    /**
     * Generic file upload entry from the extension files package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandUploadFile.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandUploadFile(HandlerCommandUploadFile handler);

    /**
     * Handler from the extension files package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandUploadLabelImage.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandUploadLabelImage(HandlerCommandUploadLabelImage handler);

    /**
     * Handler from the products files package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandUploadMarkingFile.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandUploadMarkingFile(HandlerCommandUploadMarkingFile handler);

    /**
     * Messages file upload entry.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandUploadMessagesFile.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandUploadMessagesFile(HandlerCommandUploadMessagesFile handler);

    /**
     * Handler from the csv subpackage. It is keyed apart from the JSON products upload below.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandUploadProductsFile.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandUploadProductsFile(HandlerCommandUploadProductsFile handler);

    /**
     * The only handler taken from the json upload subpackage.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandUploadProductsJsonFile.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandUploadProductsJsonFile(HandlerCommandUploadProductsJsonFile handler);

    /**
     * Upload class of the backup file pair. HandlerCommandLoadRalbeVioBackupFile is bound earlier
     * under its own key.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandUploadRalbeVioBackupFile.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandUploadRalbeVioBackupFile(HandlerCommandUploadRalbeVioBackupFile handler);

    /**
     * User text Get class from the label package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandUserTextGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandUserTextGet(HandlerCommandUserTextGet handler);

    /**
     * User text Set class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandUserTextSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandUserTextSet(HandlerCommandUserTextSet handler);

    /**
     * UTF8 user text Get class from the label utf8 subpackage.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandUserTextUTF8Get.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandUserTextUTF8Get(HandlerCommandUserTextUTF8Get handler);

    /**
     * UTF8 user text Set class.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandUserTextUTF8Set.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandUserTextUTF8Set(HandlerCommandUserTextUTF8Set handler);

    /**
     * Group code Get class from the other package.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandUsingGroupCodeGet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandUsingGroupCodeGet(HandlerCommandUsingGroupCodeGet handler);

    /**
     * Last entry in the class. Declaration order has no effect on lookup by key, so a new binding
     * can be added anywhere in the class body.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandUsingGroupCodeSet.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandUsingGroupCodeSet(HandlerCommandUsingGroupCodeSet handler);
}
