/*
 * Holds two GroupInfo lists readable only through Lombok-generated getters; toString labels them
 * familyList and familyTeam rather than by field name.
 */
package com.minolin.core.msg;

import java.util.List;

import lombok.Getter;

/**
 * 我或我家族返回的数据结构
 */
public class GroupListInfo {

    @Getter
    private List<GroupInfo> recommendFamilyList;
    @Getter
    private List<GroupInfo> myFamilyList;//我的家族

    @Override
    public String toString() {
        return "GroupListInfo{" +
                "familyList=" + recommendFamilyList +
                ", familyTeam=" + myFamilyList +
                '}';
    }
}
