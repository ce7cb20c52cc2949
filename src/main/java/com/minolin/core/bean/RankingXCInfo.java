/*
 * Holds a ranking result: a total count plus a list of entries, each with a user's display fields,
 * levels and gold amounts, with accessors, equals, hashCode and toString generated by Lombok
 * @Data.
 */
package com.minolin.core.bean;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class RankingXCInfo {

    private long total;
    /**
     * Starts as an empty list, so a new instance returns a list rather than null here until a
     * setter replaces it.
     */
    private List<ListBean> list = new ArrayList<>();

    @Data
    public static class ListBean {

        /**
         * Defaults to -1 rather than 0, so an entry that never got this value can be told apart
         * from one set to 0.
         */
        private int rankingAvatarId = -1;
        private int ctrbUid;
        private String nick;
        private String avatar;
        private int gender;
        private int experLevel;
        private String experLevelPic;
        private int charmLevel;
        private String charmLevelPic;
        private int goldSum = -1;
        private int sumGold = -1;
        private int videoRoomExperLevel;
        private String videoRoomExperLevelPic;
    }
}
