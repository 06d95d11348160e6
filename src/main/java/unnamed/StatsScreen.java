package unnamed;

/**
 * Per-slot statistics screen. Only created by UserListScreen.getStatsScreen; it has no content of its own.
 */
public final class StatsScreen extends GameScreen {
}
