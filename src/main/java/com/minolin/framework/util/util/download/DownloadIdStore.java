package com.minolin.framework.util.util.download;

import android.content.Context;

import com.google.gson.internal.LinkedTreeMap;
import com.minolin.framework.util.cache.CacheClientFactory;
import com.minolin.framework.util.cache.CacheCallback;
import com.minolin.framework.util.util.log.LogUtil2;

/**
 * Store known download ids, so that only those downloads are opened on completion.
 */
public class DownloadIdStore {
    /**
     * Keys are download ids as decimal strings, e.g. id 42 is stored as "42". Stays null until a
     * remember or forget callback runs, so contains returns false before then.
     */
    private static LinkedTreeMap pendingIds;

    public static boolean contains(long id) {
        if (null != pendingIds) {
            return (pendingIds.containsKey(String.valueOf(id)));
        }
        return false;
    }

    /** Records a download just started (the upgrade dialog's), so that its completion is handled. */
    public static void remember(Context context, long id) {
        if (null == context) {
            return;
        }
        CacheClientFactory.getInstance().get("DOWNLOAD_FILE_ID", new CacheCallback() {
            @Override
            public void onResult(Object result) {
                pendingIds = result instanceof LinkedTreeMap ? (LinkedTreeMap) result : new LinkedTreeMap();
                pendingIds.put(String.valueOf(id), id);
                CacheClientFactory.getInstance().put("DOWNLOAD_FILE_ID", pendingIds);
            }
        });
    }

    public static void forget(Context context, long id) {
        if (null == context) {
            return;
        }
        CacheClientFactory.getInstance().get("DOWNLOAD_FILE_ID",
                new CacheCallback() {
            @Override
            public void onResult(Object result) {
                try {
                    if (null != result && (result instanceof LinkedTreeMap)) {
                        pendingIds = (LinkedTreeMap) result;
                    } else {
                        pendingIds = new LinkedTreeMap();
                    }
                } catch (Exception e) {
                    LogUtil2.error("CacheClient", e.toString());
                    pendingIds = new LinkedTreeMap();
                }
                // The cache entry is rewritten only when the id was present, so forgetting an
                // unknown id writes nothing.
                if (null != pendingIds && pendingIds.containsKey(String.valueOf(id))) {
                    pendingIds.remove(String.valueOf(id));
                    CacheClientFactory.getInstance().put(
                            "DOWNLOAD_FILE_ID",
                            pendingIds);
                }
            }
        });
    }
}
