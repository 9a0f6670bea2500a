/*
 * A Runnable that queries the media store for videos, keeps those under 20 seconds, groups them
 * into folders and hands the folders to a callback. The first folder holds every kept video. Each
 * further folder collects the videos whose parent directory has that name, in the order the
 * directory is first met. The callback runs on whichever thread executes this task, which is why
 * both callbacks post to the UI thread themselves.
 */
package app.video.folder;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

public final class VideoScanTask implements Runnable {
   public final Context context;
   public final FolderListCallback callback;

   @Override
   public void run() {
      ArrayList<VideoFile> videos = new ArrayList<>();
      String[] thumbnailColumns = new String[]{"_data", "video_id"};
      String[] videoColumns = new String[]{"_id", "_size", "_data", "title", "mime_type", "duration", "datetaken"};
      // If this query returns null, the whole task ends and the callback is never called.
      Cursor cursor = this.context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoColumns, null, null, null);
      if(cursor != null) {
         while(cursor.moveToNext()) {
            VideoFile video = new VideoFile();
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            // This thumbnail lookup runs once per video row, so a scan makes one extra query for
            // every video in the store.
            Cursor thumbnailCursor = this.context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbnailColumns, "video_id=" + id, null, null);
            if(thumbnailCursor.moveToFirst()) {
               thumbnailCursor.getString(thumbnailCursor.getColumnIndex("_data"));
            }
            thumbnailCursor.close();

            // The media store's _data column holds the file's absolute path, which also decides
            // the folder name below.
            video.path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            cursor.getString(cursor.getColumnIndexOrThrow("mime_type"));
            cursor.getString(cursor.getColumnIndexOrThrow("title"));
            // The media store reports duration in milliseconds, so a 19500 ms clip is kept and a
            // 20000 ms clip is not.
            int duration = cursor.getInt(cursor.getColumnIndexOrThrow("duration"));
            cursor.getString(cursor.getColumnIndexOrThrow("datetaken"));
            cursor.getInt(cursor.getColumnIndexOrThrow("_size"));
            // Only videos shorter than 20 seconds are listed.
            if(duration < 20000) {
               videos.add(video);
            }
         }

         cursor.close();
         FolderListCallback callback = this.callback;
         ArrayList<VideoFolder> folders = new ArrayList<>();
         // The all-videos folder shares the same list object as the scan results and sits at index
         // 0, ahead of every directory folder.
         folders.add(new VideoFolder("All Videos", videos));
         boolean noVideos = videos.isEmpty();
         if(!noVideos) {
            int count = videos.size();

            for(int i = 0; i < count; ++i) {
               VideoFile video = videos.get(i);
               String folderName = video.path;
               if(!TextUtils.isEmpty(folderName)) {
                  // The parent directory name becomes the folder name.
                  String[] parts = video.path.split(File.separator);
                  // For /sdcard/Movies/clip.mp4 the parts are "", sdcard, Movies and clip.mp4, so
                  // the name is Movies. For /clip.mp4 the second-to-last part is "", so that video
                  // stays only in the all-videos folder.
                  if(parts.length >= 2) {
                     folderName = parts[parts.length - 2];
                  } else {
                     folderName = "";
                  }

                  boolean hasName = !TextUtils.isEmpty(folderName);
                  if(hasName) {
                     boolean noFolders = folders.isEmpty();
                     VideoFolder match = null;
                     if(!noFolders) {
                        int folderCount = folders.size();

                        // Linear search by name, so each video costs one pass over the folders
                        // found so far, and the first folder with an equal name wins.
                        for(int j = 0; j < folderCount; ++j) {
                           VideoFolder candidate = folders.get(j);
                           if(folderName.equals(candidate.name)) {
                              match = folders.get(j);
                              break;
                           }
                        }
                     }

                     VideoFolder folder = match;
                     // New folders are appended, so directory folders keep the order in which
                     // their first video appeared.
                     if(match == null) {
                        folder = new VideoFolder(folderName);
                        folders.add(folder);
                     }

                     if(video != null) {
                        boolean hasPath = !TextUtils.isEmpty(video.path);
                        if(hasPath) {
                           // Folders made with the name-only constructor start with null images,
                           // so the list is created on first use.
                           if(folder.images == null) {
                              folder.images = new ArrayList<>();
                           }

                           folder.images.add(video);
                        }
                     }
                  }
               }
            }
         }

         // Reached only when the video query succeeded. An empty scan still delivers one folder,
         // the all-videos folder with an empty list.
         callback.onFoldersLoaded(folders);
      }

   }

   /**
    * The context supplies the content resolver for both queries, and the callback receives the
    * finished folder list.
    */
   public VideoScanTask(Context context1, FolderListCallback callback1) {
      this.context = context1;
      this.callback = callback1;
   }
}
