// Stand-in for the ffmpeg runner's command list: the words of one command, in order.
package j;

import java.util.ArrayList;

public class a extends ArrayList<String> {
}
