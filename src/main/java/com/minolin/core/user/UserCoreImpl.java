package com.minolin.core.user;

public class UserCoreImpl {
}
