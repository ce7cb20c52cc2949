/*
 * Provides debug logging entry points that do nothing unless debugEnabled is true. Each method
 * walks a long message in 2000-character offsets, capped at 100 steps, and stops at the segment
 * that reaches the end.
 */
package com.minolin.framework.util.util;

public class LogUtil {

	private static final int MAX_LENGTH = 2000;
	private static final int MAX_COUNT = 100;

	private static boolean debugEnabled;

	public static void logMessage(String message) {
		logWithTag("LogUtil", message);
	}

	public static void logInfo(String tag, String message) {
		if (!debugEnabled) {
			return;
		}
		int offset = 0;
		if (message.length() > MAX_LENGTH) {
			// For a 4500-character message the offset advances 0, 2000, 4000 and breaks at 4000,
			// since 4500 <= 6000. Messages of 2000 characters or fewer skip the loop.
			for (int i = 0; i < MAX_COUNT; i++, offset += MAX_LENGTH) {
				if (message.length() <= offset + MAX_LENGTH) {
					break;
				}
			}
		}
	}

	public static void logWithTag(String tag, String message) {
		if (!debugEnabled) {
			return;
		}
		int offset = 0;
		if (message.length() > MAX_LENGTH) {
			for (int i = 0; i < MAX_COUNT; i++, offset += MAX_LENGTH) {
				if (message.length() <= offset + MAX_LENGTH) {
					break;
				}
			}
		}
	}

	public static void logVerbose(String tag, String message) {
		if (!debugEnabled) {
			return;
		}
		int offset = 0;
		if (message.length() > MAX_LENGTH) {
			for (int i = 0; i < MAX_COUNT; i++, offset += MAX_LENGTH) {
				if (message.length() <= offset + MAX_LENGTH) {
					break;
				}
			}
		}
	}
}
