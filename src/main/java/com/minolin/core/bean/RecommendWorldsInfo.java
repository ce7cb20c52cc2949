package com.minolin.core.bean;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * The words suggested to a newcomer in a room.
 */
@Data
public class RecommendWorldsInfo implements Serializable {
    private List<RecommendWorldsBean> recommendWorlds;

    @Data
    public static class RecommendWorldsBean implements Serializable {
        private String text;
        private String color;
    }
}
