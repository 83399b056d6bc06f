// Stand-in for Sketch (me.panpf:sketch, not served here), handing the loading on to Glide:
// where a shown image came from.
package me.panpf.sketch.request;

public enum ImageFrom { NETWORK, DISK_CACHE, LOCAL, MEMORY_CACHE, MEMORY }
