package com.minolin.core.bills;

public interface IBillsCoreClient {
}
