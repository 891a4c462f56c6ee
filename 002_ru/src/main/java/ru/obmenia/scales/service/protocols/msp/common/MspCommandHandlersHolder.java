/*
 * Creates every MSP command handler once and indexes them by command code, as a level plus a data
 * byte, so incoming commands can be matched to their handler. All handlers are built eagerly in
 * the constructor, and getHandlers exposes the resulting map.
 */
package ru.obmenia.scales.service.protocols.msp.common;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

import ru.obmenia.scales.service.protocols.msp.base.ObmeniaScalesProtocolHandlerCommand;

public class MspCommandHandlersHolder {
    private final Map<MSPCommandByteLevel, ObmeniaScalesProtocolHandlerCommand> handlers;

    @Inject
    public MspCommandHandlersHolder(Map<Class<? extends ObmeniaScalesProtocolHandlerCommand>, Provider<ObmeniaScalesProtocolHandlerCommand>> commandProviders) {
        this.handlers = new HashMap<>();
        // Создать все экземпляры команд
        for (Map.Entry<Class<? extends ObmeniaScalesProtocolHandlerCommand>, Provider<ObmeniaScalesProtocolHandlerCommand>> entry : commandProviders.entrySet()) {
            // Each provider is resolved exactly once here. A failing provider therefore aborts
            // construction of the whole holder.
            ObmeniaScalesProtocolHandlerCommand command = entry.getValue().get();
            // If two commands produce keys that are equal under MSPCommandByteLevel's equals, the
            // one iterated later silently replaces the earlier.
            handlers.put(
                    new MSPCommandByteLevel(
                            command.getCommandCode().getLevel(),
                            command.getCommandCode().getData()
                    ),
                    command
            );
        }
    }

    public Map<MSPCommandByteLevel, ObmeniaScalesProtocolHandlerCommand> getHandlers() {
        // Returns the internal HashMap itself, so changes made by callers affect later lookups.
        return handlers;
    }
}
