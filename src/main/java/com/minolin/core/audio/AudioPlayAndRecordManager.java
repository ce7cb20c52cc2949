package com.minolin.core.audio;

public class AudioPlayAndRecordManager {
}
