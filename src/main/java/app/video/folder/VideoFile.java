/*
 * Serializable holder for one video's file path, so it can travel inside intents.
 */
package app.video.folder;

import java.io.Serializable;

public class VideoFile implements Serializable {
   public String path;
}
