package com.brinotor.smlibrary.browser.lib.utils.event

/**
 * Each value is the id stored and matched in saved events, so it must not change.
 */
enum class EventType(val value: Int) {
    PAGE_VIEW(1),
    UNIQUE_VISITOR(2),
    EXIT_TO_EXTERNAL(3),
    RETURN_TO_APP(4),
    GUIDE_CONFIRM(5),
    SKIP_CLICK(6),
    APP_CLOSE(7),
    VIDEO_PLAY(8),
    VIDEO_COMPLETE(9),
    AVG_VIDEO_DURATION(10),    // Average video play duration
    AVG_PAGE_DURATION(11),     // Average page display duration
    PAGE_COMPLETE(12);         // Page completion event
}
