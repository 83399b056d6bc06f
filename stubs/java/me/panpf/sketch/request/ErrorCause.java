// Stand-in for Sketch (me.panpf:sketch, not served here), handing the loading on to Glide:
// why an image could not be shown.
package me.panpf.sketch.request;

public enum ErrorCause { URI_INVALID, DOWNLOAD_FAIL, DECODE_UNKNOWN_EXCEPTION }
