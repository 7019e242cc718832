// Stand-in for the FFmpeg wrapper's ExecuteBinaryResponseHandler: the callbacks of one ffmpeg run,
// each on the main looper.
package com.github.hiteshsondhi88.libffmpeg;

public class ExecuteBinaryResponseHandler {

    public void onStart() {
    }

    /** One line of ffmpeg's output (its stderr). */
    public void onProgress(String message) {
    }

    /** The whole output, after ffmpeg exited with 0. */
    public void onSuccess(String message) {
    }

    /** The whole output, after ffmpeg exited with another code or could not be started. */
    public void onFailure(String message) {
    }

    public void onFinish() {
    }
}
