package com.minolin.core.room;

public interface IRoomCoreClient {
}
