package com.minolin.core.im.message;

public class IMMessageCoreImpl {
}
