package ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids;

import java.util.UUID;

import ru.obmenia.scales.libthingsboard.model.api.thingsboard.EntityType;

public final class UserId extends UUIDBased {

    public UserId(UUID id) {
        super(id);
    }

    @Override
    public EntityType getEntityTypeInfo() {
        return EntityType.USER;
    }
}
