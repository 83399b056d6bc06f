// Stand-in for Sketch (me.panpf:sketch, not served here), handing the loading on to Glide:
// crops the image to a circle (Glide's circleCrop does the work).
package me.panpf.sketch.process;

public class CircleImageProcessor implements ImageProcessor {
    private static final CircleImageProcessor INSTANCE = new CircleImageProcessor();

    public static CircleImageProcessor getInstance() {
        return INSTANCE;
    }
}
