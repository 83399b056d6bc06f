// Stand-in for Sketch (me.panpf:sketch, not served here), handing the loading on to Glide:
// why a load was dropped.
package me.panpf.sketch.request;

public enum CancelCause { BE_CANCELLED, BIND_DISCONNECT }
