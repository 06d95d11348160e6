package unnamed;

/**
 * Map limits sent with the game configuration (reply 64).
 */
public final class MapConfig {
    public static byte minValue;
    public static byte maxValue;
}
