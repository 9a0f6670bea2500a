/*
 * Holds the one listener that DownloadCallback forwards each download event to.
 */
package app.device;

public final class DownloadListenerHolder {
    public static DownloadListener listener;
}
