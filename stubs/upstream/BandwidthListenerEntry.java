// Stand-in for Media3's bandwidth meter listener entry (not served here): a listener and whether it is released.
package upstream;

public final class BandwidthListenerEntry {
    public final Object listener;
    public boolean released;

    public BandwidthListenerEntry(Object listener) {
        this.listener = listener;
    }
}
