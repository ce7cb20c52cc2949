package com.minolin.core.im.login;

public class IMLoginCoreImpl {
}
