package com.minolin.core.manager;

public class BaseMvpModel {
}
