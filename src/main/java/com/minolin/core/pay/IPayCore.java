package com.minolin.core.pay;

public interface IPayCore {
}
