// Stand-in for MPAndroidChart v3.1.0 (com.github.PhilJay:MPAndroidChart), which is not served here:
// the legend (kept as settings; this stand-in draws no legend).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
