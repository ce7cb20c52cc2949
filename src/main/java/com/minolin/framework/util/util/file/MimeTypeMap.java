/*
 * Fills a static table once, at class load, mapping dotted lowercase extensions such as ".jpg" to
 * MIME types such as "image/jpeg". Several extensions share one type.
 */
package com.minolin.framework.util.util.file;

import java.util.HashMap;
import java.util.Map;

public class MimeTypeMap {

	// file extension -> mime type
	private static Map MIME_TYPES = new HashMap();
	static {
		MIME_TYPES.put(".zip", "application/zip");
		MIME_TYPES.put(".bmp", "image/bmp");
		MIME_TYPES.put(".gif", "image/gif");
		MIME_TYPES.put(".jpe", "image/jpeg");
		MIME_TYPES.put(".jpeg", "image/jpeg");
		MIME_TYPES.put(".jpg", "image/jpeg");
		MIME_TYPES.put(".png", "image/png");

		MIME_TYPES.put(".speex", "audio/speex");
		MIME_TYPES.put(".spx", "audio/speex");
		MIME_TYPES.put(".aud", "audio/speex");
	}

}
