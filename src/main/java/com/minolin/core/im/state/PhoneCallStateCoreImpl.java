package com.minolin.core.im.state;

public class PhoneCallStateCoreImpl {
}
