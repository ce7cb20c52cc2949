package com.minolin.core.player.bean;

public class MusicInfo {
}
