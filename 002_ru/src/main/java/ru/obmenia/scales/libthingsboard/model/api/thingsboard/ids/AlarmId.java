package ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids;

import java.util.UUID;

import ru.obmenia.scales.libthingsboard.model.api.thingsboard.EntityType;

public final class AlarmId extends UUIDBased {

    public AlarmId(UUID id) {
        super(id);
    }

    @Override
    public EntityType getEntityTypeInfo() {
        return EntityType.ALARM;
    }
}
