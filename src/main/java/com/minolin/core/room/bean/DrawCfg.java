/*
 * Holds draw settings as a Lombok bean: a free-draw count, a free-draw int switch, and a list of
 * per-type draw counts.
 */
package com.minolin.core.room.bean;

import java.util.List;

import lombok.Data;

@Data
public class DrawCfg {
    public static int FREE_DRAW_ENABLE = 1;
    public static int FREE_DRAW_DISABLE = 0;

    private int freeDrawTimes;
    private int freeDrawEnable;
    private List<DrawConfList> drawConfList;

    /**
     * DrawConfList is an inner, non-static class, so each instance needs an enclosing DrawCfg.
     */
    @Data
    public class DrawConfList {
        private int drawType;
        private int drawCount;
    }
}
