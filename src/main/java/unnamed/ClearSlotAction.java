/*
 * Menu callback that asks the panel's session Network for clan list page 0, whatever the slot or
 * selection is.
 */
package unnamed;

final class ClearSlotAction implements Callback {
    private SlotPanelItemMenuAction parent;

    ClearSlotAction(SlotPanelItemMenuAction parent) {
        this.parent = parent;
    }

    public final void run() {
        Network.get(this.parent.owner.sessionIndex).requestClanListPage(0);
    }
}
