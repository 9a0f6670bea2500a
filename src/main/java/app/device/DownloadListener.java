/*
 * Receives download start, progress, error, finish and saved-path events.
 */
package app.device;

public interface DownloadListener {
    void onError();

    void onFinish();

    void onProgress(float progress);

    void onStart();

    void onSuccess(String absolutePath);
}
