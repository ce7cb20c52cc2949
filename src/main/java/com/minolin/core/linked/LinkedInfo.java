package com.minolin.core.linked;

public class LinkedInfo {
}
