package app.video.folder;

/**
 * Plain holder; the no-arg constructor leaves name null and both ints zero.
 */
public class VideoMeta {
   public String name;
   public int index;
   public int count;

   public VideoMeta() {
   }

   public VideoMeta(String name, int index, int count) {
      this.name = name;
      this.index = index;
      this.count = count;
   }

}
