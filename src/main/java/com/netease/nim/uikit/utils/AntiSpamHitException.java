// UIKit fork (written from its callers): a message stopped by the local anti-spam check.
package com.netease.nim.uikit.utils;

public class AntiSpamHitException extends Exception {
    public AntiSpamHitException(String message) {
        super(message);
    }
}
