package com.minolin.core.player;

public interface IPlayerCore {
}
