package com.minolin.core.room.bean;

public class VoiceInfo {
}
