/*
 * Lookup table that turns OrdinalMapper ordinals into the small switch labels read by
 * AuthorizationInterceptor. Entries not assigned below stay 0 and hit the default branch.
 */
package com.snap.corekit.networking;

import com.snap.corekit.internal.OrdinalMapper;

/** Efficient switch-case for enum. */
abstract class ErrorTypeSwitchMap {
  static final int[] ordinalMap;

  static {
    ordinalMap = new int[OrdinalMapper.values(6).length];

    // Each assignment sits in its own try, so a missing constant skips only that entry instead of
    // failing class initialization.
    try {
      ordinalMap[OrdinalMapper.ordinal(5)] = 1;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      ordinalMap[OrdinalMapper.ordinal(1)] = 2;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      ordinalMap[OrdinalMapper.ordinal(2)] = 3;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      ordinalMap[OrdinalMapper.ordinal(3)] = 4;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      ordinalMap[OrdinalMapper.ordinal(4)] = 5;
    } catch (NoSuchFieldError ignored) {
    }
  }
}
