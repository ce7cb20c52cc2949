/*
 * Gson type token describing an ArrayList of PKRoomInfo for list deserialization.
 */
package com.minolin.live.room.avroom.fragment

import com.google.gson.reflect.TypeToken
import com.minolin.core.pk.bean.PKRoomInfo

internal class PKRoomListTypeToken : TypeToken<ArrayList<PKRoomInfo>>()
