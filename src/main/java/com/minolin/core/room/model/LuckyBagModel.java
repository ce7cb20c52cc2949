package com.minolin.core.room.model;

public class LuckyBagModel {
}
