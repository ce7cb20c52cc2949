package com.minolin.framework.util.util.file;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.regex.Pattern;

/** A helper class to write a file through a buffered stream
 * Do not support batch operations
 *
 */

public class BufferedFileOutput extends MimeTypeMap{

	private File file;
	private FileOutputStream fileOutput;
	private BufferedOutputStream bufferedOutput = null;

	// Matches any character that is not alphanumeric
	private static final Pattern NON_ALPHANUMERIC = Pattern.compile("[^A-Za-z0-9]");
	static final String[] RECORD_EXTENSIONS = {
		".aac",
		".wav",
		".m4a",
		".rec",
		".mp4",
		".rec2",
	};

	/**
	 * Parse file name from full path
	 *
	 * @param filePath
	 * @return the file name if not null
	 */
	public static String getFileName(String filePath) {
		if (filePath != null) {
			// Without a separator lastIndexOf gives -1, so the whole path is returned; e.g.
			// "a/b.txt" gives "b.txt", "a/" gives "".
			return filePath.substring(filePath.lastIndexOf(File.separator) + 1);
		}
		return null;
	}

	/**
	 * Construct from local file system
	 *
	 * @param file The local file to write
	 * @param fos An existing stream for the file, or null to open a new one
	 * @throws Exception if file is null or the stream can not be opened
	 */
	private BufferedFileOutput(File file, FileOutputStream fos) throws Exception {
		this.file = file;
		this.fileOutput = fos;

		if (file == null) {
			throw new Exception("YYFileOutput, can not create file output stream");
		}

		// A passed-in stream is reused as is; only a null one opens the file, and that open
		// truncates existing content.
		if (null == fos) {
			this.fileOutput = new FileOutputStream(this.file);
		}
		this.bufferedOutput = new BufferedOutputStream(this.fileOutput);
	}

}
