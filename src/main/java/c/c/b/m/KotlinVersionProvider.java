package c.c.b.m;

import kotlin.KotlinVersion;

public final class KotlinVersionProvider {
    /**
     * Returns null instead of throwing when Kotlin is missing at runtime, so callers must handle
     * null.
     */
    public static String getKotlinVersion() {
        try {
            return KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError unused) {
            // Kotlin standard library is not on the classpath
            return null;
        }
    }
}
