package unnamed;

final class ApplyItemAction implements Callback {
    private ShowItemMenuAction2 parent;

    ApplyItemAction(ShowItemMenuAction2 parent) {
        this.parent = parent;
    }

    public final void run() {
        // Sends this slot together with the selected entry's id.
        Network.get(this.parent.owner.sessionIndex).sendApplyItem(this.parent.owner.slot, this.parent.owner.selected.index);
    }
}
