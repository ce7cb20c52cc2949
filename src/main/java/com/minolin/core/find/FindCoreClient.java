/*
 * Declares two callbacks, each paired with a string constant whose value is exactly that
 * callback's method name.
 */
package com.minolin.core.find;

import com.minolin.framework.coremanager.ICoreClient;

public interface FindCoreClient extends ICoreClient {
    String DYNAMIC_GET_TOPIC_INFO = "onTopicInfo";

    void onTopicInfo(HotTopicInfo info);

    String DYNAMIC_AUDIO_REOCRD_INFO = "onAudioRecordInfo";

    void onAudioRecordInfo(String rcdjsonstring,long rcdduration);
}
