/*
 * Returns a random UUID with its hyphens removed, giving 32 lowercase hexadecimal characters.
 */
package com.minolin.framework.util.util;

import java.util.UUID;

public class UuidUtil {
    public static String generateUuid(){
        UUID uuid = UUID.randomUUID();
        String uuidStr = uuid.toString();
        return uuidStr.replaceAll("-", "");
    }
}
