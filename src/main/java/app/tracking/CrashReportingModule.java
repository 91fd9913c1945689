/*
 * The MappedModule named "crashReporting"; it differs from its siblings only by name.
 */
package app.tracking;

public final class CrashReportingModule extends MappedModule {
    public CrashReportingModule(final String source) {
        super(source);
    }

    @Override
    public String getName() {
        return "crashReporting";
    }
}
