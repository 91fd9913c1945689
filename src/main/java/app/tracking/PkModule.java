/*
 * The MappedModule named "pk"; only its name sets it apart.
 */
package app.tracking;

public final class PkModule extends MappedModule {
    public PkModule(final String source) {
        super(source);
    }

    @Override
    public String getName() {
        return "pk";
    }
}
