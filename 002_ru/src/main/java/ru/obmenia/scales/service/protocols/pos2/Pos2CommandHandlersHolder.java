/*
 * Turns an injected map of handler providers into a lookup from command code to handler, built
 * once at construction and read back through getHandlers.
 */
package ru.obmenia.scales.service.protocols.pos2;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

import ru.obmenia.scales.service.protocols.pos2.command.Pos2CommandType;
import ru.obmenia.scales.service.protocols.pos2.command.base.Pos2BaseCommandHandler;

public class Pos2CommandHandlersHolder {
    private final Map<Pos2CommandType, Pos2BaseCommandHandler> handlers = new HashMap<>();

    @Inject
    public Pos2CommandHandlersHolder(Map<Class<? extends Pos2BaseCommandHandler>, Provider<Pos2BaseCommandHandler>> commandHandlers) {
        for (Map.Entry<Class<? extends Pos2BaseCommandHandler>, Provider<Pos2BaseCommandHandler>> entry : commandHandlers.entrySet()) {
            Pos2BaseCommandHandler handler = entry.getValue().get();
            // Handlers are keyed by the code each one reports, not by their class. If two handlers
            // report the same code only one survives, and HashMap iteration order decides which.
            handlers.put(handler.getCommandCode(), handler);
        }
    }

    public Map<Pos2CommandType, Pos2BaseCommandHandler> getHandlers() {
        // Returns the holder's own map rather than a copy, so any change a caller makes is seen by
        // every later lookup.
        return handlers;
    }
}
