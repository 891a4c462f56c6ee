package ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids;

import java.util.UUID;

import ru.obmenia.scales.libthingsboard.model.api.thingsboard.EntityType;

public final class AssetId extends UUIDBased {

    public AssetId(UUID id) {
        super(id);
    }

    @Override
    public EntityType getEntityTypeInfo() {
        return EntityType.ASSET;
    }
}
