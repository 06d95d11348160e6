package unnamed;

final class SetSlotAction implements Callback {
    private ShowOptionsMenuAction parent;

    SetSlotAction(ShowOptionsMenuAction parent) {
        this.parent = parent;
    }

    public final void execute() {
        // Resends the owner's slot unchanged, then shows the confirmation message.
        Network.get(this.parent.owner.sessionIndex).sendSlot(this.parent.owner.slot);
        coreLG.instance.showMessage(Strings.slotChangedMessage());
    }
}
