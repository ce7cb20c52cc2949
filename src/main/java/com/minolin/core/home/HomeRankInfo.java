package com.minolin.core.home;

import lombok.Data;

import java.io.Serializable;

/**
 * A user of the home page ranks.
 */
@Data
public class HomeRankInfo implements Serializable {
    private long uid;
    private String nick;
    public String avatar;
}
