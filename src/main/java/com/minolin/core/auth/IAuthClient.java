package com.minolin.core.auth;

public interface IAuthClient {
}
