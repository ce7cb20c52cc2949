package com.minolin.core.gif_compress;

public class GifCompressManager {
}
