/*
 * Builds, once at construction, a lookup table that maps a command's level and data to the
 * protocol handler that serves it. Each injected provider is called once, and its instance is
 * stored under a key built from its command code. If two handlers produce equal keys, the one met
 * later in map iteration replaces the earlier.
 */
package ru.obmenia.scales.service.msp.common;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

import ru.obmenia.scales.service.msp.base.ObmeniaScalesProtocolHandlerCommand;

public class MSPHandlersHolder {
    private final Map<MSPCommandByteLevel, ObmeniaScalesProtocolHandlerCommand> handlers = new HashMap<>();

    @Inject
    public MSPHandlersHolder(Map<Class<? extends ObmeniaScalesProtocolHandlerCommand>, Provider<ObmeniaScalesProtocolHandlerCommand>> handlers) {
        // Заполняем handlers путем записи по level + data
        for (Map.Entry<Class<? extends ObmeniaScalesProtocolHandlerCommand>, Provider<ObmeniaScalesProtocolHandlerCommand>> entry : handlers.entrySet()) {
            ObmeniaScalesProtocolHandlerCommand handlerCommand = entry.getValue().get();
            MSPCommandByteLevel commandIndexByte = new MSPCommandByteLevel(handlerCommand.getCommandCode().getLevel(), handlerCommand.getCommandCode().getData());
            this.handlers.put(commandIndexByte, handlerCommand);
        }
    }

    /**
     * Returns the internal map itself rather than a copy, so callers share the same table.
     */
    public Map<MSPCommandByteLevel, ObmeniaScalesProtocolHandlerCommand> getHandlers() {
        return this.handlers;
    }
}
