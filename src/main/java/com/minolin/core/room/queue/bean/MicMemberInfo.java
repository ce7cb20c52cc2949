package com.minolin.core.room.queue.bean;

public class MicMemberInfo {
}
