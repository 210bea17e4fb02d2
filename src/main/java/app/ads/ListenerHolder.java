package app.ads;

/**
 * Holds one ModuleListener; setting it again replaces the previous one.
 */
public class ListenerHolder {

    public ModuleListener listener;

    public void setListener(ModuleListener listener) {
        this.listener = listener;
    }
}
