/*
 * Checks that saving a ZoneSquareInfo twice for the same data type leaves only the later one
 * readable by that type, telling the two saves apart by their topic title.
 */
package com.minolin.core.find.family.bean;

import static org.junit.Assert.assertEquals;

import com.minolin.core.find.TopicsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.RealmList;

/** The find square's cache: one entry per data type, the latest saved. */
@RunWith(RobolectricTestRunner.class)
public class ZoneSquareInfoDbTest {

    /**
     * Each record gets data type 1 and a single topic, so two saves collide on the type and differ
     * only in the title read back.
     */
    private static ZoneSquareInfo square(String topicTitle) {
        TopicsBean topic = new TopicsBean();
        topic.setTitle(topicTitle);
        RealmList<TopicsBean> topics = new RealmList<>();
        topics.add(topic);
        ZoneSquareInfo info = new ZoneSquareInfo();
        info.setDataType(1);
        info.setTopics(topics);
        return info;
    }

    @Test
    public void aSecondSaveOfATypeReplacesTheFirst() {
        ZoneSquareInfoDb db = ZoneSquareInfoDb.getInstance();
        db.updateForDataType(square("Old"));
        db.updateForDataType(square("New"));
        assertEquals("New", db.getZoneSquareInfoByType(1).getTopics().get(0).getTitle());
    }
}
