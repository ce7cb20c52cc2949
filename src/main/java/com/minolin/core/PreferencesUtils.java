package com.minolin.core;

public class PreferencesUtils {
}
