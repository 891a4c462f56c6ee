/*
 * Contract for any object that exposes its identity as a UUID.
 */
package ru.obmenia.scales.libthingsboard.model.api.thingsboard;

import java.util.UUID;

public interface HasUUID {

    /**
     * @return UUID.
     */
    UUID getId();
}
