package com.minolin.core.player;

public class PlayerCoreImpl {
}
