/*
 * A named group of video files that can be put in an intent and sorted by how many files it holds.
 * The scan task builds one such folder per parent directory, plus an all-videos folder.
 */
package app.video.folder;


import java.io.Serializable;
import java.util.ArrayList;

public class VideoFolder implements Serializable, Comparable {
   public String name;
   public ArrayList<VideoFile> images;

   public VideoFolder(String name) {
      this.name = name;
   }

   public VideoFolder(String name, ArrayList<VideoFile> images) {
      this.name = name;
      this.images = images;
   }

   @Override
   public String toString() {
      String folderName = this.name;
      ArrayList<VideoFile> folderImages = this.images;
      StringBuilder builder = new StringBuilder("VideoFolder{name='");
      builder.append(folderName);
      builder.append('\'');
      builder.append(", images=");
      builder.append(folderImages);
      builder.append('}');
      return builder.toString();
   }

   // Folders with more videos sort first.
   @Override
   public int compareTo(Object other) {
      // Folders holding 5 and 2 videos compare as 2 - 5 = -3, so the larger comes first. A folder
      // built with the name-only constructor has null images, and comparing it throws.
      return ((VideoFolder)other).images.size() - this.images.size();
   }
}
