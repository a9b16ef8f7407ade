package unnamed;

import kotlin.collections.MapsKt;

/**
 * Stand-in for Kotlin stdlib's map sizing helper; hands on to kotlin-stdlib.
 */
public final class MapUtils {
    private MapUtils() {}

    public static int mapCapacity(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }
}
