// Stand-in for BooheeRuler (yanzhikai.ruler, a JitPack-only library not served here):
// writes a ruler value with as many decimals as one tick (factor) has: 170 with factor 1, 62.5
// with factor 0.1.
package yanzhikai.ruler.Utils;

import java.util.Locale;

public class RulerStringUtil {
    public static String resultValueOf(float input, float factor) {
        int decimals = factor >= 1 || factor <= 0 ? 0 : (int) Math.ceil(-Math.log10(factor) - 1e-6);
        return String.format(Locale.US, "%." + decimals + "f", Math.round(input / factor) * factor);
    }
}
