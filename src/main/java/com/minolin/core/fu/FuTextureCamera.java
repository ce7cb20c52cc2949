package com.minolin.core.fu;

public class FuTextureCamera {
}
