/*
 * Plain data record of a clip's name, duration and raw resource id.
 */
package app.video.folder;

public class VideoMeta {
   public String name;
   public int duration;
   public int rawId;

   public VideoMeta() {
   }

   public VideoMeta(String name, int duration, int rawId) {
      this.name = name;
      this.duration = duration;
      this.rawId = rawId;
   }

}
