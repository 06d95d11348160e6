package unnamed;

/**
 * One of the ten lucky-number choices (reply 110): badge, rate and money.
 */
public final class LuckyNumber {
    public byte badge;
    public byte rate;
    public int money;

    public LuckyNumber(byte badge, byte rate, int money) {
        this.badge = badge;
        this.rate = rate;
        this.money = money;
    }
}
