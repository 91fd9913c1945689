/*
 * The MappedModule named "telemetry"; only its name sets it apart from the others.
 */
package app.tracking;

public final class TelemetryModule extends MappedModule {
    public TelemetryModule(final String source) {
        super(source);
    }

    @Override
    public String getName() {
        return "telemetry";
    }
}
