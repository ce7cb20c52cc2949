package com.minolin.core.home;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * The three ranks of the home page head.
 */
@Data
public class HomeHeadInfo implements Serializable {
    public List<HomeRankInfo> moneyRankVoList;
    public List<HomeRankInfo> charmRankVoList;
    public List<HomeRankInfo> roomRankVoList;
}
