package unnamed;

/**
 * Routes the select keys to activating the current row.
 */
final class ParentBackCallback implements Callback {
    private TeamSelectMenu owner;

    ParentBackCallback(TeamSelectMenu m) {
        this.owner = m;
    }

    public final void run() {
        this.owner.onBack();
    }
}
