package com.minolin.core.pk.bean;

public class PkVoteInfo {
}
