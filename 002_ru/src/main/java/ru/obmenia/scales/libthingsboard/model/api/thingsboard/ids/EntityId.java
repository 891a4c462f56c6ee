/*
 * Adds an entity type and a fixed sentinel UUID to HasUUID; isNullUid compares getId with that
 * constant, so a null id simply tests false.
 */
package ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids;

import java.util.UUID;

import ru.obmenia.scales.libthingsboard.model.api.thingsboard.EntityType;
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.HasUUID;

public interface EntityId extends HasUUID {

    UUID NULL_UUID = UUID.fromString("13814000-1dd2-11b2-8080-808080808080");

    default boolean isNullUid() {
        return NULL_UUID.equals(getId());
    }

    EntityType getEntityTypeInfo();

    @Override
    UUID getId();

}
