/*
 * Gives Gson the generic HashMap<String, Object> type, so member JSON deserializes into a plain
 * string-keyed map.
 */
package com.minolin.live.room.avroom.other;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class MemberMapTypeToken extends TypeToken<HashMap<String, Object>> {

    final LiveRoomEnterHandle outer;

    MemberMapTypeToken(LiveRoomEnterHandle outer) {
        this.outer = outer;
    }
}
