// Stand-in for the FFmpeg wrapper's LoadBinaryResponseHandler: the answer to loadBinary, on the
// main looper.
package com.github.hiteshsondhi88.libffmpeg;

public class LoadBinaryResponseHandler {

    public void onSuccess() {
    }

    public void onFailure() {
    }
}
