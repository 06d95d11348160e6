package unnamed;

/**
 * Item slot of a player entry: slot is the slot number sent to the server, selected the player it
 * belongs to and sessionIndex the session that sends. Its menus are SlotPanelItemMenuAction (clear,
 * apply, and for the own entry shop/owner) and ShowOptionsMenuAction (set/next slot); back runs
 * FromMenuAction and SlotPanelShowScreenAction.
 */
public final class SlotPanel {
    /** Set when the panel was opened from the menu: back then re-requests the own user. */
    public static boolean isFromMenu;
    /** Picks the screen back returns to: altSlotScreens when set, else slotScreens. */
    public static boolean useAltScreen;

    public int sessionIndex = UserListScreen.currentIndex;
    public byte slot;
    public UnitData selected;

    public SlotPanel(byte slot, UnitData selected) {
        this.slot = slot;
        this.selected = selected;
    }
}
