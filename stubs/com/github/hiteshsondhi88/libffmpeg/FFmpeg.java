// Stand-in for the FFmpeg wrapper (com.github.hiteshsondhi88.libffmpeg.FFmpeg), which ships only
// Android binaries: this runs the machine's own `ffmpeg` (from the PATH) through ProcessBuilder,
// with exactly the given arguments, on a background thread. Every callback is posted on the main
// looper.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs the host's own ffmpeg from the PATH on a new thread for each call and posts every callback
 * to the main looper; stdout and stdin go to /dev/null, and stderr feeds onProgress and the final
 * output. killRunningProcesses destroys only the process started last. Here loadBinary never
 * throws FFmpegNotSupportedException, and execute starts a second run rather than throwing
 * FFmpegCommandAlreadyRunningException as the library does.
 */
public class FFmpeg {

    private static FFmpeg instance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile Process mProcess;

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    /** Answers onSuccess when an executable ffmpeg is on the PATH, else onFailure. */
    public void loadBinary(final LoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        boolean found = false;
        String path = System.getenv("PATH");
        if (path != null) {
            for (String dir : path.split(File.pathSeparator)) {
                if (new File(dir, "ffmpeg").canExecute()) {
                    found = true;
                    break;
                }
            }
        }
        final boolean loaded = found;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (loaded) {
                    handler.onSuccess();
                } else {
                    handler.onFailure();
                }
            }
        });
    }

    /**
     * onStart, then each stderr line to onProgress, then onSuccess (exit code 0) or onFailure with
     * the whole output, then onFinish.
     */
    public void execute(final String[] cmd, final ExecuteBinaryResponseHandler handler) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                final StringBuilder output = new StringBuilder();
                boolean success = false;
                try {
                    List<String> command = new ArrayList<>();
                    command.add("ffmpeg");
                    command.addAll(Arrays.asList(cmd));
                    ProcessBuilder builder = new ProcessBuilder(command);
                    builder.redirectOutput(new File("/dev/null"));
                    builder.redirectInput(new File("/dev/null"));
                    Process process = builder.start();
                    mProcess = process;
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        final String message = line;
                        output.append(line).append('\n');
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                handler.onProgress(message);
                            }
                        });
                    }
                    success = process.waitFor() == 0;
                } catch (Exception e) {
                    output.append(e);
                } finally {
                    mProcess = null;
                }
                final boolean succeeded = success;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (succeeded) {
                            handler.onSuccess(output.toString());
                        } else {
                            handler.onFailure(output.toString());
                        }
                        handler.onFinish();
                    }
                });
            }
        }).start();
    }

    /** Ends a running ffmpeg, if any; true when there was one. */
    public boolean killRunningProcesses() {
        Process process = mProcess;
        if (process == null) {
            return false;
        }
        process.destroy();
        return true;
    }
}
