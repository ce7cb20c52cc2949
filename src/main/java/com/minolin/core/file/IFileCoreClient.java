package com.minolin.core.file;

public interface IFileCoreClient {
}
