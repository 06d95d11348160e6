package unnamed;

/**
 * Action run by a soft key, a menu row or a dialog button.
 */
public interface Callback {
    void run();
}
