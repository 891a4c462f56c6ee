package ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids;

import java.util.UUID;

import ru.obmenia.scales.libthingsboard.model.api.thingsboard.EntityType;

public final class DeviceProfileId extends UUIDBased {

    public DeviceProfileId(UUID id) {
        super(id);
    }

    @Override
    public EntityType getEntityTypeInfo() {
        return EntityType.DEVICE_PROFILE;
    }
}
