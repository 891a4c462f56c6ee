/*
 * Gathers the four POS2 command handlers into one Dagger map of Pos2BaseCommandHandler values.
 * Each value is keyed through Pos2HandlerKey with its own handler class, and a consumer that
 * injects the map picks a handler by key. Each Binds method only aliases the concrete handler's
 * binding, so every handler class must be injectable itself.
 */
package ru.obmenia.scales.service.di;

import dagger.Binds;
import dagger.multibindings.IntoMap;

import ru.obmenia.scales.service.protocols.pos2.Pos2HandlerKey;
import ru.obmenia.scales.service.protocols.pos2.command.Pos2TareCommandHandler;
import ru.obmenia.scales.service.protocols.pos2.command.Pos2WeightCommandHandler;
import ru.obmenia.scales.service.protocols.pos2.command.Pos2WeightTareCommandHandler;
import ru.obmenia.scales.service.protocols.pos2.command.Pos2ZeroCommandHandler;
import ru.obmenia.scales.service.protocols.pos2.command.base.Pos2BaseCommandHandler;

@dagger.Module
public abstract class Pos2CommandHandlersModule {

    /**
     * To add a handler, add another abstract Binds method here with a distinct key. Reusing a key
     * makes map construction fail as a duplicate.
     */
    @Binds
    @IntoMap
    @Pos2HandlerKey(Pos2TareCommandHandler.class)
    abstract Pos2BaseCommandHandler pos2TareCommandHandler(Pos2TareCommandHandler pos2BaseCommandHandler);

    @Binds
    @IntoMap
    @Pos2HandlerKey(Pos2WeightCommandHandler.class)
    abstract Pos2BaseCommandHandler pos2WeightCommandHandler(Pos2WeightCommandHandler pos2BaseCommandHandler);

    @Binds
    @IntoMap
    @Pos2HandlerKey(Pos2WeightTareCommandHandler.class)
    abstract Pos2BaseCommandHandler pos2WeightTareCommandHandler(Pos2WeightTareCommandHandler pos2BaseCommandHandler);

    @Binds
    @IntoMap
    @Pos2HandlerKey(Pos2ZeroCommandHandler.class)
    abstract Pos2BaseCommandHandler pos2ZeroCommandHandler(Pos2ZeroCommandHandler pos2BaseCommandHandler);
}
