package app.ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Settings of the in-house ad library: the ixtafen app id and channel the app gives at start, the
 * plugin switch, the attribution creative and the debug flag.
 */
public final class AdCore {
    private static final Settings settings = new Settings();
    private static final Attribution attribution = new Attribution();

    private AdCore() {
    }

    @NonNull
    public static Settings getSettings() {
        return settings;
    }

    @Nullable
    public static String getIxtafenAppId() {
        return settings.ixtafenAppId;
    }

    @Nullable
    public static String getChannel() {
        return settings.channel;
    }

    @NonNull
    public static Attribution getAttribution() {
        return attribution;
    }

    public static boolean isDebug() {
        return settings.debug;
    }

    public static final class Settings {
        String ixtafenAppId;
        String channel;
        boolean debug;
        private final PluginConfig pluginConfig = new PluginConfig();

        public Settings setIxtafenAppId(@Nullable String ixtafenAppId) {
            this.ixtafenAppId = ixtafenAppId;
            return this;
        }

        public Settings setChannel(@Nullable String channel) {
            this.channel = channel;
            return this;
        }

        public Settings setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public PluginConfig getPluginConfig() {
            return pluginConfig;
        }
    }

    public static final class PluginConfig {
        public boolean enabled;

        public PluginConfig setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }
    }

    /** The attribution of this install; its creative is passed on in tracking links. */
    public static final class Attribution {
        private volatile String creative;

        @Nullable
        public String getCreative() {
            return creative;
        }
    }
}
