package com.minolin.core.utils;

import java.util.UUID;

/**
 * Ids for songs added from the device, which have none of their own.
 */
public class SongUtils {

    public static String generateThirdPartyId() {
        return UUID.randomUUID().toString();
    }
}
