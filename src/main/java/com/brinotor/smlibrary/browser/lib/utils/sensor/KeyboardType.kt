/*
 * Direction codes; LRNone and UDNone mean no direction on that axis.
 */
package com.brinotor.smlibrary.browser.lib.utils.sensor

enum class KeyboardType {
    Left,
    Right,
    Up,
    Down,
    LRNone,
    UDNone
}
