// Stand-in for Sketch (me.panpf:sketch, not served here), handing the loading on to Glide:
// how to show an image (here: the processor, e.g. a circle crop).
package me.panpf.sketch.request;

import me.panpf.sketch.process.ImageProcessor;

public class DisplayOptions {
    private ImageProcessor processor;

    public DisplayOptions setProcessor(ImageProcessor processor) {
        this.processor = processor;
        return this;
    }

    public ImageProcessor getProcessor() {
        return processor;
    }
}
