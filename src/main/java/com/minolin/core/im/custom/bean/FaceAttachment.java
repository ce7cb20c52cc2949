package com.minolin.core.im.custom.bean;

public class FaceAttachment {
}
