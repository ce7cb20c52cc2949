package com.minolin.core.gift;

public interface IGiftCoreClient {
}
