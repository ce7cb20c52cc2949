package com.minolin.core.praise;

public interface IPraiseClient {
}
