package com.minolin.core.im.event;

public class IMMessageEvent {
}
