// Stand-in for the juxiao library_utils storage helpers (vendor library, not published): the app's storage folders.
package com.juxiao.library_utils.storage;

public enum StorageType {
    TYPE_LOG("log"), TYPE_APPLICATION_CACHE("cache");

    final String dir;

    StorageType(String dir) {
        this.dir = dir;
    }
}
