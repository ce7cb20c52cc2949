package com.minolin.core.mengcoin;

import lombok.Data;

import java.io.Serializable;

/**
 * A coin mission: its reward and status.
 */
@Data
public class MengCoinBean implements Serializable {
    private int missionStatus;
    private String picUrl;
    private int mcoinAmount;
}
