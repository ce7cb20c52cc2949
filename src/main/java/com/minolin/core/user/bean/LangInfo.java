package com.minolin.core.user.bean;

public class LangInfo {
}
