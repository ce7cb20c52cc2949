/*
 * Wraps a public list of RankingInfo that callers assign directly.
 */
package com.minolin.core.bean;

import java.util.List;

public class RankingResultInfo {

    public List<RankingInfo> rankVoList;

}
