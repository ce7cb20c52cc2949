/*
 * Callback contract extending BaseView in which every method has an empty default body, so an
 * implementer overrides only the events it handles. The events cover loading and updating lists,
 * adding, removing and checking entries, count and progress changes, and a ServiceResult. Most
 * failures arrive as a message string.
 */
package app.blacklist;

import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.base.BaseView;

import java.util.List;

public interface BlacklistListener extends BaseView {
	default void onException(Exception e) {
	}
	default void onBlacklistLoaded(List list) {
	}
	default void onSearchFailed(String message) {
	}
	default void onStart() {
	}
	/**
	 * Unlike the other failure callbacks, this one carries a list instead of a message.
	 */
	default void onListFailed(List list) {
	}
	default void onUnknownFailure(String message) {
	}
	default void onAddBlacklist() {
	}
	default void onAddBlacklistFailed(String message) {
	}
	default void onListUpdated(List list) {
	}
	default void onCheckBlacklist(boolean isBlacklisted, boolean isManager, boolean isOwner) {
	}
	default void onCheckBlacklistFailed(String message) {
	}
	default void onRemoveBlacklist() {
	}
	default void onRemoveBlacklistFailed(String message) {
	}
	default void onCountChanged(int count) {
	}
	default void onDetailFailed(String message) {
	}
	default void onMessage(String message) {
	}

	default void onRequestFailed(String message) {
	}

	default void onOperationFailed(String message) {
	}

	default void onProgress(int i) {
	}

	default void onListLoaded(List list) {
	}

	default void onLoadFailed(String message) {
	}

	default void onResult(ServiceResult result) {
	}
}
