// Stand-in for the ffmpeg runner's callback: a(progress 0..1), onSuccess(), onFailure().
package j;

public interface c {
    void a(float progress);

    void onSuccess();

    void onFailure();
}
