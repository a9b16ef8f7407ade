/*
 * Layout params carrying six extra public flags and gravity values. Each constructor only
 * delegates to BaseLayoutParams, so the extra fields start at false or 0 until set.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ExtendedLayoutParams extends BaseLayoutParams {
    public boolean animated;
    public int gravityX;
    public int gravityY;
    public boolean clickable;
    public boolean expanded;
    public boolean hidden;

    public ExtendedLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public ExtendedLayoutParams(int width, int height) {
        super(width, height);
    }

    public ExtendedLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }


}
