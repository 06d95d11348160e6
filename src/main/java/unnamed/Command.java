/*
 * Pairs a soft-key label with the callback run when that key fires.
 */
package unnamed;

public final class Command {
    public String label;
    public Callback action;


    public Command(String label, Callback action) {
        this.label = label;
        this.action = action;
    }
}
