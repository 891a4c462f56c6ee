package ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids;

import java.util.UUID;

import ru.obmenia.scales.libthingsboard.model.api.thingsboard.EntityType;

public final class AssetProfileId extends UUIDBased {

    public AssetProfileId(UUID id) {
        super(id);
    }

    @Override
    public EntityType getEntityTypeInfo() {
        return EntityType.ASSET_PROFILE;
    }
}
