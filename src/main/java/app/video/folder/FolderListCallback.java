/*
 * Receives the folder list built by the video scan once it finishes.
 */
package app.video.folder;

import java.util.ArrayList;

public interface FolderListCallback {
   void onFoldersLoaded(ArrayList<VideoFolder> folders);
}
