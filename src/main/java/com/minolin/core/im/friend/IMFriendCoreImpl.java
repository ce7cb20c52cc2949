package com.minolin.core.im.friend;

public class IMFriendCoreImpl {
}
