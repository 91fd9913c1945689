/*
 * The MappedModule named "signals"; only its name sets it apart from the others.
 */
package app.tracking;

public final class SignalsModule extends MappedModule {
    public SignalsModule(final String source) {
        super(source);
    }

    @Override
    public String getName() {
        return "signals";
    }
}
