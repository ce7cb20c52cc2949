/*
 * Declares three storage kinds: Available, SubStorage and RepeatMount.
 */
package com.minolin.framework.util.util.file;

enum StorageUtils$StorageInfo$TYPE {
	Available,
	SubStorage,
	RepeatMount
}
