// Stand-in for the FFmpeg wrapper's FFmpegNotSupportedException: the device cannot run ffmpeg.
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegNotSupportedException extends Exception {
}
