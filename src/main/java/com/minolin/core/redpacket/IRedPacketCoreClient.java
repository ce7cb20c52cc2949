package com.minolin.core.redpacket;

public interface IRedPacketCoreClient {
}
