package com.minolin.core.im.message;

public interface IIMMessageCore {
}
