package com.minolin.core;

public class LoginSyncDataStatusObserver {
}
