package com.minolin.core.pay;

public class PayCoreImpl {
}
