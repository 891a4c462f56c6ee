package ru.obmenia.scales.service.di;

import dagger.Binds;
import dagger.multibindings.IntoMap;

import ru.obmenia.scales.service.protocols.msp.base.ObmeniaScalesProtocolHandlerCommand;
import ru.obmenia.scales.service.protocols.msp.common.MSPHandlerKey;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandEncryptScenario;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.HandlerCommandGetEncryptScenarioStatus;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.HandlerCommandLoadRalbeVioBackupFile;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.HandlerCommandUploadRalbeVioBackupFile;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.backup.HandlerCommandBackupGetStatus;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.backup.HandlerCommandBackupLoad;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.backup.HandlerCommandBackupMake;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.backup.HandlerCommandBackupUpload;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.json.load.HandlerCommandLoadProductsJsonFile;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.json.load.HandlerCommandMakeJsonProductsFile;
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.json.load.HandlerCommandProductsJsonGetStatus;

/**
 * The MSP handlers of MspCommandHandlersModule's map that rest on BackupManager, ScenarioProtection
 * and the prediction devices: backup, JSON products make/load/status, the RalbeVio backup and the
 * scenario encryption. MspCommandHandlersModule includes this module once they are in the build.
 */
@dagger.Module
public abstract class MspBackupCommandHandlersModule {
    /**
     * The backup handlers are four separate keys: GetStatus, Load and Upload here, and
     * HandlerCommandBackupMake further down under the method name handlerCommandMakeBackup. Each
     * is registered by its own binding, so adding or removing one leaves the others unchanged.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandBackupGetStatus.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandBackupGetStatus(HandlerCommandBackupGetStatus handler);


    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandBackupLoad.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandBackupLoad(HandlerCommandBackupLoad handler);

    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandBackupUpload.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandBackupUpload(
            HandlerCommandBackupUpload handler);

    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandEncryptScenario.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandEncryptScenario(HandlerCommandEncryptScenario handler);

    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandGetEncryptScenarioStatus.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandGetEncryptScenarioStatus(HandlerCommandGetEncryptScenarioStatus handler);

    /**
     * The JSON product make, load and status handlers come from the json.load package, and the
     * JSON upload handler comes from json.upload. The map is flat, so the package split has no
     * effect on lookup.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandLoadProductsJsonFile.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandLoadProductsJsonFile(HandlerCommandLoadProductsJsonFile handler);

    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandLoadRalbeVioBackupFile.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandLoadRalbeVioBackupFile(HandlerCommandLoadRalbeVioBackupFile handler);

    /**
     * The method is named MakeBackup, while the key and implementation are
     * HandlerCommandBackupMake. It is sorted by method name, so it does not sit next to the other
     * backup bindings. Declaration position has no effect on lookup by key.
     */
    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandBackupMake.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandMakeBackup(
            HandlerCommandBackupMake handler);

    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandMakeJsonProductsFile.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandMakeJsonProductsFile(HandlerCommandMakeJsonProductsFile handler);

    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandProductsJsonGetStatus.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandProductsJsonGetStatus(HandlerCommandProductsJsonGetStatus handler);

    @Binds
    @IntoMap
    @MSPHandlerKey(HandlerCommandUploadRalbeVioBackupFile.class)
    abstract ObmeniaScalesProtocolHandlerCommand handlerCommandUploadRalbeVioBackupFile(HandlerCommandUploadRalbeVioBackupFile handler);
}
