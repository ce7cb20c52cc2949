package com.minolin.core.file;

/**
 * 上传事件
 */

public class FileEvent {
	/**
	 * Codes 1 and 3 mean success, and 2 and 4 mean failure. Success events get url and
	 * uploadId set; upload failures (2) get uploadId only.
	 */
	public static final int EVENT_UPLOAD = 1;
	public static final int EVENT_UPLOAD_FAIL = 2;
	public static final int EVENT_UPLOAD_PHOTO = 3;
	public static final int EVENT_UPLOAD_PHOTO_FAIL = 4;
	private final int event;
	private String uploadId = "";
	private String url;
	public FileEvent(int event) {
		this.event = event;
	}
	
	public int getEvent() {
		return event;
	}

	public String getUploadId() {
		return uploadId;
	}

	public String getUrl() {
		return url;
	}

	public FileEvent setUploadId(String uploadId) {
		this.uploadId = uploadId;
		return this;
	}

	public FileEvent setUrl(String url) {
		this.url = url;
		return this;
	}
}
