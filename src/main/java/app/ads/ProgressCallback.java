/*
 * Converts progress and total into a fraction for onProgress, flagging done when they are equal or
 * progress is -1.
 */
package app.ads;

public abstract class ProgressCallback {
    public long progress = 0;
    public Object tag = null;
    public void reportProgress(Object progressData, long progress, long total) {
        onProgress((float) progress / total, progress == total || progress == -1);
    }

    public abstract void onProgress(float percentDone, boolean done);
}
