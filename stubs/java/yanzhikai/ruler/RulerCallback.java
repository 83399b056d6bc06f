// Stand-in for BooheeRuler (yanzhikai.ruler, a JitPack-only library not served here):
// told the value under the cursor while the ruler moves.
package yanzhikai.ruler;

public interface RulerCallback {
    void onScaleChanging(float scale);
}
