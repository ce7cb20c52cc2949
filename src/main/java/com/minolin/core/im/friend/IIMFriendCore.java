package com.minolin.core.im.friend;

public interface IIMFriendCore {
}
