package app.tracking;

import org.json.JSONObject;

/**
 * A generic config module used for different modules like analytics or advertisement
 */
public abstract class ConfigModule {

    @JsonField(name = "includeIds")
    private IncludeIds includeIds;
    /**
     * Has no JSON field annotation; fromJson sets it after parsing, and it takes part in equals
     * and hashCode.
     */
    private String source;

    public ConfigModule(final String source) {
        this.includeIds = new IncludeIds();
        this.source = source;
    }

    /**
     * Create the appropriate {@link ConfigModule} from its name
     *
     * @param name   to create the config module from
     * @param source the info of where the module comes from
     * @return a {@link ConfigModule} for the specified name, the ads module for unknown names
     */
    public static ConfigModule fromName(final String name, final String source) {
        // Find the concrete class from its name
        switch (name) {
            // Matching is exact and case-sensitive; a null name throws NullPointerException from
            // the string switch.
            case "ads":
                return new AdsModule(source);
            case "root":
                return new RootModule(source);
            case "pk":
                return new PkModule(source);
            case "crashReporting":
                return new CrashReportingModule(source);
            case "signals":
                return new SignalsModule(source);
            case "telemetry":
                return new TelemetryModule(source);
        }
        // Unknown names fall back to an ads module rather than null, unlike fromJson.
        return new AdsModule(source);
    }

    /**
     * Create the appropriate {@link ConfigModule} from its name and source
     *
     * @param name to create the config module from
     * @param data to use for parsing the config module from
     * @return a {@link ConfigModule} for the specified name and data, or null for unknown names
     */
    public static ConfigModule fromJson(final String name, final JSONObject data, final String source) {

        ConfigModule module = null;
        // Unknown names leave module null, and null is returned; a null name throws
        // NullPointerException.
        switch (name) {
            case "ads":
                module = (ConfigModule) AdsModule.mapper().fromJson(data, AdsModule.class);
                break;
            case "root":
                module = (ConfigModule) RootModule.mapper().fromJson(data, RootModule.class);
                break;
            case "pk":
                module = (ConfigModule) PkModule.mapper().fromJson(data, PkModule.class);
                break;
            case "crashReporting":
                module = (ConfigModule) CrashReportingModule.mapper().fromJson(data, CrashReportingModule.class);
                break;
            case "signals":
                module = (ConfigModule) SignalsModule.mapper().fromJson(data, SignalsModule.class);
                break;
            case "telemetry":
                module = (ConfigModule) TelemetryModule.mapper().fromJson(data, TelemetryModule.class);
                break;
        }

        // Remember where the module comes from
        if (module != null) {
            // Overwrites whatever the mapper produced, so source always equals the argument, even
            // when it is null.
            module.source = source;
        }
        return module;
    }

    @Override public boolean equals(final Object object) {
        // Only name and source count, so modules with different settings or includeIds but the
        // same name and source are equal.
        if (!(object instanceof ConfigModule)) return false;
        final ConfigModule other = (ConfigModule) object;
        return other.getName().equals(getName())
                && ((source == null && other.source == null) || (source != null && source.equals(other.source)));
    }

    /**
     * Get the ids to include with this module
     *
     * @return the ids as a {@link IncludeIds} model
     */
    public IncludeIds getIncludeIds() {
        return includeIds;
    }

    /**
     * Get the source of the module to check where it comes from
     *
     * @return the module source
     */
    public String getSource() {
        return source;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only name and source, with null source counted as 0; getName
        // must not return null.
        return getName().hashCode() + (source == null ? 0 : source.hashCode());
    }

    /**
     * To JSON handler
     *
     * @return the json object representing class
     */
    public abstract JSONObject toJson();

    /**
     * Get the equivalent object name for this module
     *
     * @return the name of this module
     */
    public abstract String getName();

    /**
     * Get if the module is enabled and could be used
     *
     * @return if it is enabled
     */
    public abstract boolean isEnabled();
}
