/*
 * Upload entry points; the shown implementation reports outcomes by posting FileEvent objects.
 */
package com.minolin.core.file;

import com.minolin.framework.coremanager.ICoreModule;

import java.io.File;

public interface IFileCore extends ICoreModule {

	void upload(String uploadId, File file,int busType);

	void uploadPhoto(String uploadId, File file, int busType);
}
