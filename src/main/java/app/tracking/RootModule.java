/*
 * The MappedModule named "root"; only its name sets it apart.
 */
package app.tracking;

public final class RootModule extends MappedModule {
    public RootModule(final String source) {
        super(source);
    }

    @Override
    public String getName() {
        return "root";
    }
}
