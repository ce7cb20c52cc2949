package com.minolin.core.withdraw;

public interface IWithdrawCoreClient {
}
