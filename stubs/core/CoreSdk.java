/* Stand-ins for the app start-up SDKs that no served package names; they only let the app start. */
package core;

public final class CoreSdk {
    private static final CoreSdk INSTANCE = new CoreSdk();
    private boolean started;

    public static CoreSdk getInstance() {
        return INSTANCE;
    }

    public void start() {
        started = true;
    }
}
