/*
 * Menu callback that asks the owning panel's session Network to apply the selected entry's id to
 * the panel's slot.
 */
package unnamed;

final class ApplyItemAction implements Callback {
    private SlotPanelItemMenuAction parent;

    ApplyItemAction(SlotPanelItemMenuAction parent) {
        this.parent = parent;
    }

    public final void run() {
        Network.get(this.parent.owner.sessionIndex).sendApplyItem(this.parent.owner.slot, this.parent.owner.selected.id);
    }
}
