// Stand-in for Sketch (me.panpf:sketch, not served here), handing the loading on to Glide:
// a change applied to an image before it is shown.
package me.panpf.sketch.process;

public interface ImageProcessor {
}
