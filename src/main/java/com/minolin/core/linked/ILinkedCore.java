package com.minolin.core.linked;

public interface ILinkedCore {
}
