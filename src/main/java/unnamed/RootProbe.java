package unnamed;

import android.content.Context;

import java.io.File;

/**
 * The file-based root probe: a root marker file, or a root binary in any of the directories of
 * {@link RootBinaryPaths}. Kind 10 is the only kind its callers create.
 */
public final class RootProbe {
    public final Context context;
    public final int kind;

    public RootProbe(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    public boolean detect() {
        if (RootDetector.hasMarkerFile()) return true;
        for (String dir : RootBinaryPaths.dirs) {
            if (new File(dir, RootBinaryPaths.primaryBinary).exists()
                    || new File(dir, RootBinaryPaths.secondaryBinary).exists()) {
                return true;
            }
        }
        return false;
    }
}
