package com.minolin.core.utils;

public class Logger {
}
