/*
 * Carries a single barrage count, with Lombok generating its accessors.
 */
package com.minolin.core.room.bean;

import lombok.Data;

@Data
public class FreeBarragesBean {

    private int barrageNum;
}
