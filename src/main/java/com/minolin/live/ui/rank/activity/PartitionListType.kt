package com.minolin.live.ui.rank.activity

import com.google.gson.reflect.TypeToken
import com.minolin.core.user.bean.PartitionInfo

// TypeToken for Gson deserialization
    class PartitionListType : TypeToken<List<PartitionInfo>>()
