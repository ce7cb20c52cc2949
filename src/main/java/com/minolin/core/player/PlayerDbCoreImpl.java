package com.minolin.core.player;

public class PlayerDbCoreImpl {
}
