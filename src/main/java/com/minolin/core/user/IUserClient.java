package com.minolin.core.user;

public interface IUserClient {
}
