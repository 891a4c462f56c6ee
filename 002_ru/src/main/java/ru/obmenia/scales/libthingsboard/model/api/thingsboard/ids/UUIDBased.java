package ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids;

import java.util.UUID;

/**
 * Common part of the entity ids: the UUID, compared by value; toString gives the UUID, as the
 * REST paths that embed an id expect.
 */
public abstract class UUIDBased implements EntityId {

    private final UUID id;

    protected UUIDBased(UUID id) {
        this.id = id;
    }

    @Override
    public UUID getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && id.equals(((UUIDBased) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
