/*
 * The MappedModule named "ads"; only its name sets it apart.
 */
package app.tracking;

public final class AdsModule extends MappedModule {
    public AdsModule(final String source) {
        super(source);
    }

    @Override
    public String getName() {
        return "ads";
    }
}
