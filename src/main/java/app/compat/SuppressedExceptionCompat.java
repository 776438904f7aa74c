/*
 * Attaches one exception to another as suppressed, using Throwable.addSuppressed when the runtime
 * reports SDK level 19 (KITKAT) or higher, and otherwise handing the pair to the base class. The
 * SDK level is read by reflection in a nested holder's static initializer, so the lookup runs
 * once, on first use, and later checks only read a field.
 */
package app.compat;

import android.os.Build;

import app.platform.BasePlatformCompat;
import app.reflect.ParameterChecks;

public class SuppressedExceptionCompat extends BasePlatformCompat {
        private final boolean isSdkAtLeast(int api) {
                Integer sdk = SdkVersion.sdkInt;
                // An unknown level counts as new enough, so addSuppressed is tried; for example,
                // level 18 against api 19 gives false and the base class handles it.
                return sdk == null || sdk.intValue() >= api;
        }

        @Override
        public void suppress(Throwable cause, Throwable exception) {
                ParameterChecks.checkNotNullParameter(cause, "cause");
                ParameterChecks.checkNotNullParameter(exception, "exception");
                if (isSdkAtLeast(Build.VERSION_CODES.KITKAT)) {
                        cause.addSuppressed(exception);
                } else {
                        super.suppress(cause, exception);
                }
        }

        // Reads the Android SDK level by reflection; null when it is not available.
        private static final class SdkVersion {
                public static final SdkVersion INSTANCE = new SdkVersion();
                public static final Integer sdkInt;

                static {
                        Integer value = null;
                        // Any failure, such as the class being absent when running off Android,
                        // leaves the level unknown instead of breaking the caller.
                        try {
                                Class<?> buildClass = Class.forName("android.os.Build$VERSION");
                                Object result = buildClass.getField("SDK_INT").get(null);
                                if (result instanceof Integer) {
                                        value = (Integer) result;
                                }
                        } catch (Throwable ignored) {
                                value = null;
                        }
                        // Zero or negative readings are also treated as unknown, so only a
                        // positive level is stored.
                        sdkInt = value != null && value.intValue() > 0 ? value : null;
                }
        }
}
