package com.minolin.live.room.avroom.fragment

import com.google.gson.reflect.TypeToken
import com.minolin.core.pk.bean.PKConfig

//PK模式配置列表的反序列化类型
class PKConfigListType : TypeToken<ArrayList<PKConfig>>()
