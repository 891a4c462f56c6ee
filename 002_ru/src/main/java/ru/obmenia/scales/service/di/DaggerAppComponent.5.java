package ru.obmenia.scales.service.di;
import dagger.internal.MapBuilder;
import java.util.Map;

import javax.inject.Provider;
import ru.obmenia.scales.service.msp.base.ObmeniaScalesProtocolHandlerCommand;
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
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetDate_Factory;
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
import ru.obmenia.scales.service.msp.handler.command.extension.HandlerCommandGetTime_Factory;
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
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandCustomPositionImageGet_Factory;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandCustomPositionImageSet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandCustomPositionImageSet_Factory;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandEditPassword;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandFieldUsingEan5Get;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandFieldUsingEan5Get_Factory;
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
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandPrintableFieldsGet_Factory;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandPrintableFieldsSet;
import ru.obmenia.scales.service.msp.handler.command.label.HandlerCommandPrintableFieldsSet_Factory;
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
import ru.obmenia.scales.service.msp.handler.command.other.HandlerCommandQueryCurrentModeScales_Factory;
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

/**
 * Component that keeps one Provider per handler command and exposes them as a single map keyed by
 * command class. Every key in that map must be a concrete handler class, and its provider must
 * produce an instance of exactly that class. The raw casts below mean the compiler does not check
 * that pairing.
 */
public final class DaggerAppComponent extends AppComponent {
  /**
   * One provider field per handler command. These fields are not final, and the command map reads
   * them each time it is built. A field that is still unassigned at that point puts a null
   * provider into the map under its command's key.
   */
  private Provider<HandlerCommandAddingParamsLabelGet>
      handlerCommandAddingParamsLabelGetProvider;

  private Provider<HandlerCommandAddingParamsLabelSet>
      handlerCommandAddingParamsLabelSetProvider;

  private Provider<HandlerCommandAlignParamsLabelGet>
      handlerCommandAlignParamsLabelGetProvider;

  private Provider<HandlerCommandAlignParamsLabelSet>
      handlerCommandAlignParamsLabelSetProvider;

  private Provider<HandlerCommandAvailableFontsGet>
      handlerCommandAvailableFontsGetProvider;

  private Provider<HandlerCommandBackupGetStatus>
      handlerCommandBackupGetStatusProvider;

  /**
   * The backup commands (make, status, load, upload) each have their own field and their own map
   * entry. Sharing a provider between two of them would make both keys produce the same handler.
   */
  private Provider<HandlerCommandBackupLoad> handlerCommandBackupLoadProvider;

  private Provider<HandlerCommandBackupMake> handlerCommandBackupMakeProvider;

  private Provider<HandlerCommandBackupUpload> handlerCommandBackupUploadProvider;

  private Provider<HandlerCommandBeep> handlerCommandBeepProvider;

  private Provider<HandlerCommandBlockMessagesSet>
      handlerCommandBlockMessagesSetProvider;

  private Provider<HandlerCommandBlockProductExtendedSet>
      handlerCommandBlockProductExtendedSetProvider;

  private Provider<HandlerCommandClearMarkingCodes>
      handlerCommandClearMarkingCodesProvider;

  private Provider<HandlerCommandClearPLU> handlerCommandClearPLUProvider;

  private Provider<HandlerCommandClearProductsAndMessages>
      handlerCommandClearProductsAndMessagesProvider;

  /**
   * Declared on one line like the others, but this field is also only read by the map builder
   * below. A second map entry pointing at it would hand out the same provider under two keys.
   */
  private Provider<HandlerCommandConfirmItemAfterPrediction> handlerCommandConfirmItemAfterPredictionProvider;

  private Provider<HandlerCommandCreateFileOrFolder>
      handlerCommandCreateFileOrFolderProvider;

  private Provider<HandlerCommandDatamatrixLabelItemGet>
      handlerCommandDatamatrixLabelItemGetProvider;

  private Provider<HandlerCommandDatamatrixLabelItemSet>
      handlerCommandDatamatrixLabelItemSetProvider;

  private Provider<HandlerCommandDateFormatSet>
      handlerCommandDateFormatSetProvider;

  private Provider<HandlerCommandDateSet> handlerCommandDateSetProvider;

  private Provider<HandlerCommandDeleteCategories>
      handlerCommandDeleteCategoriesProvider;

  private Provider<HandlerCommandDeleteFileOrFolder>
      handlerCommandDeleteFileOrFolderProvider;

  private Provider<HandlerCommandDeleteMessages>
      handlerCommandDeleteMessagesProvider;

  private Provider<HandlerCommandDeletePacker> handlerCommandDeletePackerProvider;

  private Provider<HandlerCommandDeleteProduct>
      handlerCommandDeleteProductProvider;

  private Provider<HandlerCommandDeleteProducts>
      handlerCommandDeleteProductsProvider;

  private Provider<HandlerCommandEditPassword> handlerCommandEditPasswordProvider;

  private Provider<HandlerCommandEncryptScenario>
      handlerCommandEncryptScenarioProvider;

  private Provider<HandlerCommandFontsLabelGet>
      handlerCommandFontsLabelGetProvider;

  private Provider<HandlerCommandFontsLabelSet>
      handlerCommandFontsLabelSetProvider;

  private Provider<HandlerCommandFormatLabelGet>
      handlerCommandFormatLabelGetProvider;

  private Provider<HandlerCommandFormatLabelSet>
      handlerCommandFormatLabelSetProvider;

  /**
   * The GS1 Get and Set handlers are separate classes with separate providers. The map needs both
   * keys, and a request for one never falls back to the other.
   */
  private Provider<HandlerCommandGS1NumberOrganizationGet>
      handlerCommandGS1NumberOrganizationGetProvider;

  private Provider<HandlerCommandGS1NumberOrganizationSet>
      handlerCommandGS1NumberOrganizationSetProvider;

  private Provider<HandlerCommandGetBarcodeStructure>
      handlerCommandGetBarcodeStructureProvider;

  private Provider<HandlerCommandGetContentsListFromFolder>
      handlerCommandGetContentsListFromFolderProvider;

  private Provider<HandlerCommandGetCountOfMessageLines>
      handlerCommandGetCountOfMessageLinesProvider;

  private Provider<HandlerCommandGetCurrency> handlerCommandGetCurrencyProvider;

  /**
   * HandlerCommandGetCurrentWeight and HandlerCommandGetWeight are different keys in the map. Each
   * has its own provider, so changing one handler does not affect lookups of the other.
   */
  private Provider<HandlerCommandGetCurrentWeight>
      handlerCommandGetCurrentWeightProvider;

  private Provider<HandlerCommandGetDbVersion> handlerCommandGetDbVersionProvider;

  private Provider<HandlerCommandGetEncryptScenarioStatus>
      handlerCommandGetEncryptScenarioStatusProvider;

  private Provider<HandlerCommandGetFrontVersion>
      handlerCommandGetFrontVersionProvider;

  private Provider<HandlerCommandGetJsonBarcodeStructures>
      handlerCommandGetJsonBarcodeStructuresProvider;

  /**
   * This field is put into the map near the end of the chain. Its position there only affects
   * iteration order, not lookup.
   */
  private Provider<HandlerCommandGetLastCommandState> handlerCommandGetLastCommandStateProvider;

  private Provider<HandlerCommandGetLoggingLevel>
      handlerCommandGetLoggingLevelProvider;

  /**
   * The suppression is needed because each typed Provider<HandlerCommandX> is cast to a raw
   * Provider before it goes into the map. Java generics are invariant, so
   * Provider<HandlerCommandX> is not a Provider<ObmeniaScalesProtocolHandlerCommand>, and the raw
   * cast is the only way the put calls compile. The cost is that a wrong pair, such as
   * HandlerCommandBeep.class with handlerCommandSetZeroProvider, still compiles and only shows up
   * when a caller casts the result of get().
   */
  @SuppressWarnings("rawtypes")
  private Map<Class<? extends ObmeniaScalesProtocolHandlerCommand>, Provider<ObmeniaScalesProtocolHandlerCommand>>
      getMapOfClassOfAndProviderOfObmeniaScalesProtocolHandlerCommand() {
    return MapBuilder.<Class<? extends ObmeniaScalesProtocolHandlerCommand>, Provider<ObmeniaScalesProtocolHandlerCommand>>newMapBuilder(152).put(HandlerCommandGetBarcodeStructure.class, (Provider) handlerCommandGetBarcodeStructureProvider).put(HandlerCommandQueryCurrentModeScales.class, (Provider) HandlerCommandQueryCurrentModeScales_Factory.create()).put(HandlerCommandSetBarcodeStructure.class, (Provider) handlerCommandSetBarcodeStructureProvider).put(HandlerCommandSetJsonBarcodeStructures.class, (Provider) handlerCommandSetJsonBarcodeStructuresProvider).put(HandlerCommandGetJsonBarcodeStructures.class,
        (Provider) handlerCommandGetJsonBarcodeStructuresProvider).put(HandlerCommandAddingParamsLabelGet.class, (Provider) handlerCommandAddingParamsLabelGetProvider).put(HandlerCommandAddingParamsLabelSet.class, (Provider) handlerCommandAddingParamsLabelSetProvider).put(HandlerCommandAvailableFontsGet.class, (Provider) handlerCommandAvailableFontsGetProvider).put(HandlerCommandDateFormatSet.class, (Provider) handlerCommandDateFormatSetProvider).put(HandlerCommandEditPassword.class, (Provider) handlerCommandEditPasswordProvider).put(HandlerCommandFontsLabelSet.class, (Provider) handlerCommandFontsLabelSetProvider).put(HandlerCommandFontsLabelGet.class,
        (Provider) handlerCommandFontsLabelGetProvider).put(HandlerCommandFormatLabelGet.class, (Provider) handlerCommandFormatLabelGetProvider).put(HandlerCommandFormatLabelSet.class, (Provider) handlerCommandFormatLabelSetProvider).put(HandlerCommandImageLoad.class, (Provider) handlerCommandImageLoadProvider).put(HandlerCommandMainParamsLabelGet.class, (Provider) handlerCommandMainParamsLabelGetProvider).put(HandlerCommandMainParamsLabelSet.class, (Provider) handlerCommandMainParamsLabelSetProvider).put(HandlerCommandTypeDeviceGet.class,
        (Provider) handlerCommandTypeDeviceGetProvider).put(HandlerCommandBeep.class, (Provider) handlerCommandBeepProvider).put(HandlerCommandGetStateScales.class, (Provider) handlerCommandGetStateScalesProvider).put(HandlerCommandGetScaleInformation.class, (Provider) handlerCommandGetScaleInformationProvider).put(HandlerCommandPrefixBarcodeTypeGet.class, (Provider) handlerCommandPrefixBarcodeTypeGetProvider).put(HandlerCommandPrefixBarcodeTypeSet.class, (Provider) handlerCommandPrefixBarcodeTypeSetProvider).put(HandlerCommandTestPrint.class,
        (Provider) handlerCommandTestPrintProvider).put(HandlerCommandPrintProductLabel.class, (Provider) handlerCommandPrintProductLabelProvider).put(HandlerCommandUserTextGet.class, (Provider) handlerCommandUserTextGetProvider).put(HandlerCommandUserTextSet.class, (Provider) handlerCommandUserTextSetProvider).put(HandlerCommandUserTextUTF8Get.class, (Provider) handlerCommandUserTextUTF8GetProvider).put(HandlerCommandUserTextUTF8Set.class, (Provider) handlerCommandUserTextUTF8SetProvider).put(HandlerCommandProductExtendedGet.class,
        (Provider) handlerCommandProductExtendedGetProvider).put(HandlerCommandProductExtendedUTF8Set.class, (Provider) handlerCommandProductExtendedUTF8SetProvider).put(HandlerCommandProductExtendedUTF8Get.class, (Provider) handlerCommandProductExtendedUTF8GetProvider).put(HandlerCommandProductExtendedSet.class, (Provider) handlerCommandProductExtendedSetProvider).put(HandlerCommandProductShortGet.class, (Provider) handlerCommandProductShortGetProvider).put(HandlerCommandProductShortSet.class,
        (Provider) handlerCommandProductShortSetProvider).put(HandlerCommandProductShortUTF8Get.class, (Provider) handlerCommandProductShortUTF8GetProvider).put(HandlerCommandProductShortUTF8Set.class, (Provider) handlerCommandProductShortUTF8SetProvider).put(HandlerCommandOneMessageSet.class, (Provider) handlerCommandOneMessageSetProvider).put(HandlerCommandMessageGet.class, (Provider) handlerCommandMessageGetProvider).put(HandlerCommandOneMessageUTF8Set.class, (Provider) handlerCommandOneMessageUTF8SetProvider).put(HandlerCommandMessageUTF8Get.class,
        (Provider) handlerCommandMessageUTF8GetProvider).put(HandlerCommandBlockMessagesSet.class, (Provider) handlerCommandBlockMessagesSetProvider).put(HandlerCommandUsingGroupCodeSet.class, (Provider) handlerCommandUsingGroupCodeSetProvider).put(HandlerCommandUsingGroupCodeGet.class, (Provider) handlerCommandUsingGroupCodeGetProvider).put(HandlerCommandDeleteProduct.class, (Provider) handlerCommandDeleteProductProvider).put(HandlerCommandClearPLU.class, (Provider) handlerCommandClearPLUProvider).put(HandlerCommandGetPluByCode.class,
        (Provider) handlerCommandGetPluByCodeProvider).put(HandlerCommandParamPrefixBarcodeGet.class, (Provider) handlerCommandParamPrefixBarcodeGetProvider).put(HandlerCommandParamPrefixBarcodeSet.class, (Provider) handlerCommandParamPrefixBarcodeSetProvider).put(HandlerCommandSerialNumberGet.class, (Provider) handlerCommandSerialNumberGetProvider).put(HandlerCommandGetMaxCountPLU.class, (Provider) handlerCommandGetMaxCountPLUProvider).put(HandlerCommandGetMaxCountMessages.class, (Provider) handlerCommandGetMaxCountMessagesProvider).put(HandlerCommandDateSet.class,
        (Provider) handlerCommandDateSetProvider).put(HandlerCommandTimeSet.class, (Provider) handlerCommandTimeSetProvider).put(HandlerCommandQuickLoad.class, (Provider) handlerCommandQuickLoadProvider).put(HandlerCommandBlockProductExtendedSet.class, (Provider) handlerCommandBlockProductExtendedSetProvider).put(HandlerCommandClearProductsAndMessages.class, (Provider) handlerCommandClearProductsAndMessagesProvider).put(HandlerCommandCustomPositionImageSet.class, (Provider) HandlerCommandCustomPositionImageSet_Factory.create()).put(HandlerCommandPrintableFieldsSet.class,
        (Provider) HandlerCommandPrintableFieldsSet_Factory.create()).put(HandlerCommandPrintableFieldsGet.class, (Provider) HandlerCommandPrintableFieldsGet_Factory.create()).put(HandlerCommandCustomPositionImageGet.class, (Provider) HandlerCommandCustomPositionImageGet_Factory.create()).put(HandlerCommandFieldUsingEan5Get.class, (Provider) HandlerCommandFieldUsingEan5Get_Factory.create()).put(HandlerCommandNameShopGet.class, (Provider) handlerCommandNameShopGetProvider).put(HandlerCommandNameShopSet.class, (Provider) handlerCommandNameShopSetProvider).put(HandlerCommandNameShopUTF8Set.class,
        (Provider) handlerCommandNameShopUTF8SetProvider).put(HandlerCommandNameShopUTF8Get.class, (Provider) handlerCommandNameShopUTF8GetProvider).put(HandlerCommandSetZero.class, (Provider) handlerCommandSetZeroProvider).put(HandlerCommandLogicNumberScalesSet.class, (Provider) handlerCommandLogicNumberScalesSetProvider).put(HandlerCommandGetCurrentWeight.class, (Provider) handlerCommandGetCurrentWeightProvider).put(HandlerCommandSetTareByCurrentWeight.class, (Provider) handlerCommandSetTareByCurrentWeightProvider).put(HandlerCommandPrefixGS1Get.class,
        (Provider) handlerCommandPrefixGS1GetProvider).put(HandlerCommandPrefixGS1Set.class, (Provider) handlerCommandPrefixGS1SetProvider).put(HandlerCommandGS1NumberOrganizationGet.class, (Provider) handlerCommandGS1NumberOrganizationGetProvider).put(HandlerCommandGS1NumberOrganizationSet.class, (Provider) handlerCommandGS1NumberOrganizationSetProvider).put(HandlerCommandUpdate.class, (Provider) handlerCommandUpdateProvider).put(HandlerCommandLoadFile.class, (Provider) handlerCommandLoadFileProvider).put(HandlerCommandUploadFile.class,
        (Provider) handlerCommandUploadFileProvider).put(HandlerCommandGetModelScales.class, (Provider) handlerCommandGetModelScalesProvider).put(HandlerCommandGetProtocolVersion.class, (Provider) handlerCommandGetProtocolVersionProvider).put(HandlerCommandGetSerialNumber.class, (Provider) handlerCommandGetSerialNumberProvider).put(HandlerCommandGetFrontVersion.class, (Provider) handlerCommandGetFrontVersionProvider).put(HandlerCommandUploadConfigFile.class, (Provider) handlerCommandUploadConfigFileProvider).put(HandlerCommandLoadConfigFile.class,
        (Provider) handlerCommandLoadConfigFileProvider).put(HandlerCommandLoadLogFile.class, (Provider) handlerCommandLoadLogFileProvider).put(HandlerCommandLoadProductsFile.class, (Provider) handlerCommandLoadProductsFileProvider).put(HandlerCommandUploadProductsFile.class, (Provider) handlerCommandUploadProductsFileProvider).put(HandlerCommandUploadRalbeVioBackupFile.class, (Provider) handlerCommandUploadRalbeVioBackupFileProvider).put(HandlerCommandLoadRalbeVioBackupFile.class, (Provider) handlerCommandLoadRalbeVioBackupFileProvider).put(HandlerCommandGetContentsListFromFolder.class,
        (Provider) handlerCommandGetContentsListFromFolderProvider).put(HandlerCommandLoadCategoriesFile.class, (Provider) handlerCommandLoadCategoriesFileProvider).put(HandlerCommandUploadCategoriesFile.class, (Provider) handlerCommandUploadCategoriesFileProvider).put(HandlerCommandGetDate.class, (Provider) HandlerCommandGetDate_Factory.create()).put(HandlerCommandGetTime.class, (Provider) HandlerCommandGetTime_Factory.create()).put(HandlerCommandGetScenariosList.class, (Provider) handlerCommandGetScenariosListProvider).put(HandlerCommandSetScenario.class,
        (Provider) handlerCommandSetScenarioProvider).put(HandlerCommandEncryptScenario.class, (Provider) handlerCommandEncryptScenarioProvider).put(HandlerCommandGetEncryptScenarioStatus.class, (Provider) handlerCommandGetEncryptScenarioStatusProvider).put(HandlerCommandGetLoggingLevel.class, (Provider) handlerCommandGetLoggingLevelProvider).put(HandlerCommandSetLoggingLevel.class, (Provider) handlerCommandSetLoggingLevelProvider).put(HandlerCommandAlignParamsLabelGet.class, (Provider) handlerCommandAlignParamsLabelGetProvider).put(HandlerCommandAlignParamsLabelSet.class,
        (Provider) handlerCommandAlignParamsLabelSetProvider).put(HandlerCommandImageSizeGet.class, (Provider) handlerCommandImageSizeGetProvider).put(HandlerCommandReloadFrontApplication.class, (Provider) handlerCommandReloadFrontApplicationProvider).put(HandlerCommandDeleteProducts.class, (Provider) handlerCommandDeleteProductsProvider).put(HandlerCommandDeleteMessages.class, (Provider) handlerCommandDeleteMessagesProvider).put(HandlerCommandGetCountOfMessageLines.class, (Provider) handlerCommandGetCountOfMessageLinesProvider).put(HandlerCommandBackupMake.class,
        (Provider) handlerCommandBackupMakeProvider).put(HandlerCommandBackupGetStatus.class, (Provider) handlerCommandBackupGetStatusProvider).put(HandlerCommandBackupLoad.class, (Provider) handlerCommandBackupLoadProvider).put(HandlerCommandBackupUpload.class, (Provider) handlerCommandBackupUploadProvider).put(HandlerCommandGetDbVersion.class, (Provider) handlerCommandGetDbVersionProvider).put(HandlerCommandShowMessage.class, (Provider) handlerCommandShowMessageProvider).put(HandlerCommandSetCurrency.class, (Provider) handlerCommandSetCurrencyProvider).put(HandlerCommandGetCurrency.class,
        (Provider) handlerCommandGetCurrencyProvider).put(HandlerCommandGetScaleLanguage.class, (Provider) handlerCommandGetScaleLanguageProvider).put(HandlerCommandSetScaleLanguage.class, (Provider) handlerCommandSetScaleLanguageProvider).put(HandlerCommandPrintFile.class, (Provider) handlerCommandPrintFileProvider).put(HandlerCommandGetPacker.class, (Provider) handlerCommandGetPackerProvider).put(HandlerCommandSetPacker.class, (Provider) handlerCommandSetPackerProvider).put(HandlerCommandGetObmeniaScalesPath.class, (Provider) handlerCommandGetObmeniaScalesPathProvider).put(HandlerCommandUploadMessagesFile.class,
        (Provider) handlerCommandUploadMessagesFileProvider).put(HandlerCommandLoadMessagesFile.class, (Provider) handlerCommandLoadMessagesFileProvider).put(HandlerCommandDatamatrixLabelItemSet.class, (Provider) handlerCommandDatamatrixLabelItemSetProvider).put(HandlerCommandDatamatrixLabelItemGet.class, (Provider) handlerCommandDatamatrixLabelItemGetProvider).put(HandlerCommandClearMarkingCodes.class, (Provider) handlerCommandClearMarkingCodesProvider).put(HandlerCommandUploadMarkingFile.class, (Provider) handlerCommandUploadMarkingFileProvider).put(HandlerCommandDeleteCategories.class,
        (Provider) handlerCommandDeleteCategoriesProvider).put(HandlerCommandLoadProductsJsonFile.class, (Provider) handlerCommandLoadProductsJsonFileProvider).put(HandlerCommandUploadProductsJsonFile.class, (Provider) handlerCommandUploadProductsJsonFileProvider).put(HandlerCommandMakeJsonProductsFile.class, (Provider) handlerCommandMakeJsonProductsFileProvider).put(HandlerCommandProductsJsonGetStatus.class, (Provider) handlerCommandProductsJsonGetStatusProvider).put(HandlerCommandDeletePacker.class, (Provider) handlerCommandDeletePackerProvider).put(HandlerCommandGetLastCommandState.class, (Provider) handlerCommandGetLastCommandStateProvider).put(HandlerCommandJsonLabelDataSet.class,
        (Provider) handlerCommandJsonLabelDataSetProvider).put(HandlerCommandJsonLabelDataGet.class, (Provider) handlerCommandJsonLabelDataGetProvider).put(HandlerCommandShopAddressSet.class, (Provider) handlerCommandShopAddressSetProvider).put(HandlerCommandShopAddressGet.class, (Provider) handlerCommandShopAddressGetProvider).put(HandlerCommandStartPrediction.class, (Provider) handlerCommandStartPredictionProvider).put(HandlerCommandGetPredictionStatus.class, (Provider) handlerCommandGetPredictionStatusProvider).put(HandlerCommandConfirmItemAfterPrediction.class, (Provider) handlerCommandConfirmItemAfterPredictionProvider).put(HandlerCommandUploadCsvQLoadDigiProductsFile.class,
        (Provider) handlerCommandUploadCsvQLoadDigiProductsFileProvider).put(HandlerCommandJsonPredictionStatisticMake.class, (Provider) handlerCommandJsonPredictionStatisticMakeProvider).put(HandlerCommandJsonPredictionStatisticGetStatus.class, (Provider) handlerCommandJsonPredictionStatisticGetStatusProvider).put(HandlerCommandJsonPredictionStatisticLoad.class, (Provider) handlerCommandJsonPredictionStatisticLoadProvider).put(HandlerCommandPredictionFilesLoad.class, (Provider) handlerCommandPredictionFilesLoadProvider).put(HandlerCommandPredictionFilesMake.class,
        (Provider) handlerCommandPredictionFilesMakeProvider).put(HandlerCommandPredictionFilesGetStatus.class, (Provider) handlerCommandPredictionFilesGetStatusProvider).put(HandlerCommandCreateFileOrFolder.class, (Provider) handlerCommandCreateFileOrFolderProvider).put(HandlerCommandDeleteFileOrFolder.class, (Provider) handlerCommandDeleteFileOrFolderProvider).put(HandlerCommandTotalLabelTemplateGet.class, (Provider) handlerCommandTotalLabelTemplateGetProvider).put(HandlerCommandTotalLabelTemplateSet.class, (Provider) handlerCommandTotalLabelTemplateSetProvider).put(HandlerCommandGetWeight.class, (Provider) handlerCommandGetWeightProvider).build();
  }

}
