/*
 * Turns an injected map of handler providers into a lookup from MonitoringTask to the handler that
 * serves it. Every handler is created once, when the holder is built.
 */
package ru.obmenia.scales.service.monitoring.tasks;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class MonitoringTaskHandlersHolder {
    private final Map<MonitoringTask, IMonitoringTaskHandler> handlers = new HashMap<>();

    @Inject
    public MonitoringTaskHandlersHolder(Map<Class<? extends IMonitoringTaskHandler>, Provider<IMonitoringTaskHandler>> handlers) {
        for(Map.Entry<Class<? extends IMonitoringTaskHandler>, Provider<IMonitoringTaskHandler>> entry:handlers.entrySet())
        {
            IMonitoringTaskHandler handler = entry.getValue().get();
            // Entries are keyed by the handler's own getType(). If two handlers report the same
            // task, only one entry survives: whichever one HashMap iteration reaches last.
            this.handlers.put(handler.getType(), handler);
        }
    }

    public Map<MonitoringTask, IMonitoringTaskHandler> getHandlers() {
        // Returns the internal map itself rather than a copy, so changes made by callers affect
        // every later lookup.
        return handlers;
    }
}
