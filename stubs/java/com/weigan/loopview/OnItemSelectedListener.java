// Stand-in for LoopView (com.weigan:loopView, a wheel picker), which is not served here:
// told the index the wheel settled on.
package com.weigan.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
