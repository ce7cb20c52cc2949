package com.minolin.core.home;

public class HomeRankInfo {
}
