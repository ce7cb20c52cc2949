package com.minolin.core.gif_compress

/**
 * Immutable holder for a GIF's width, height, frame count, duration, frame rate, gctSize and file
 * size.
 */
class GIFMetadata(val width: Int,
                  val height: Int,
                  val frameCount: Int,
                  val duration: Long,
                  val frameRate: Int,
                  val gctSize: Int,
                  val fileSize: Long)
