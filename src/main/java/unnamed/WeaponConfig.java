package unnamed;

/**
 * Weapon values sent with the game configuration (reply 64).
 */
public final class WeaponConfig {
    public static byte[] values = new byte[0];
}
