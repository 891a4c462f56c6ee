/*
 * Regroups the injected handlers by the procedure type each one reports, so lookups go by type
 * rather than by class.
 */
package ru.obmenia.scales.service.monitoring.rpc;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class RpcHandlersHolder {
    private static final String TAG = RpcHandlersHolder.class.getSimpleName();

    private final Map<ProcedureHandlerType, IRpcHandler> handlers = new HashMap<>();

    @Inject
    public RpcHandlersHolder(Map<Class<? extends IRpcHandler>, Provider<IRpcHandler>> handlers) {
        // Each provider is resolved once, here; when two handlers report the same type, the one
        // put later replaces the earlier one.
        for(Map.Entry<Class<? extends IRpcHandler>, Provider<IRpcHandler>> entry:handlers.entrySet()){
            IRpcHandler handler = entry.getValue().get();
            this.handlers.put(handler.getType(), handler);
        }
    }

    /**
     * Returns the live internal map, not a copy.
     */
    public Map<ProcedureHandlerType, IRpcHandler> getHandlers() {
        return handlers;
    }
}
