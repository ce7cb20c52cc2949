package com.minolin.core.auth;

public class AccountInfo {
}
