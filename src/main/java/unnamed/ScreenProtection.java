package unnamed;

/**
 * Screen settings of a secure activity: FLAG_SECURE on its window, and touch filtering of its
 * content against overlays.
 */
public final class ScreenProtection {
    public final boolean flagSecure;
    public final boolean touchFiltering;

    public ScreenProtection(boolean flagSecure, boolean touchFiltering) {
        this.flagSecure = flagSecure;
        this.touchFiltering = touchFiltering;
    }
}
