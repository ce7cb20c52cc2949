/*
 * Holds beauty and filter settings as a Serializable Lombok bean; the four beauty levels start at
 * 0, and filterName stays null until set.
 */
package com.minolin.core.room.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class FUConfigure implements Serializable {

    /**
     * 美白
     */
    float mBeautyColorLevel = 0;
    /**
     * 磨皮
     */
    float mBeautyBlurLevel = 0;
    /**
     * 美型 - 瘦脸
     */
    float mBeautyCheekThin = 0;
    /**
     * 美型 - 大眼
     */
    float mBeautyEnlargeEye = 0;

    /**
     * 当前使用的滤镜
     */
    String filterName;

    float filterLevel;
}
