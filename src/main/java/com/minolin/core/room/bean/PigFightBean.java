/*
 * Pairs a winning count with an HTML string; Lombok @Data supplies the accessors.
 */
package com.minolin.core.room.bean;

import lombok.Data;

@Data
public class PigFightBean {
    private int winPigNum;
    private String html;

}
