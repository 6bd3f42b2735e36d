// Stand-in for the device camera (a JVM has none): hands the open preview the picture a run puts in
// front of it, as a camera's greyscale (Y plane) bytes with width and height.
package camera;

public final class CameraFeed {
    public interface FrameCallback {
        void onFrame(byte[] luminance, int width, int height);
    }

    private static byte[] frame;
    private static int width, height;
    private static FrameCallback preview;

    /** Puts a picture in front of the camera (null: nothing); an open preview gets it at once. */
    public static void show(byte[] luminance, int w, int h) {
        frame = luminance;
        width = w;
        height = h;
        if (preview != null && frame != null) preview.onFrame(frame, w, h);
    }

    public static void open(FrameCallback callback) {
        preview = callback;
        if (frame != null) callback.onFrame(frame, width, height);
    }

    public static void close(FrameCallback callback) {
        if (preview == callback) preview = null;
    }
}
