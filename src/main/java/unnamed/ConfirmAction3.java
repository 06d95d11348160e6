package unnamed;

final class ConfirmAction3 implements Callback {
    private ClanCallbacks callbacks;

    ConfirmAction3(ClanCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public final void invoke() {
        coreLG.controller.goBack();
        if (UserListScreen.listScreens2[ClanCallbacks.getSlot(this.callbacks)].pendingScreen == null) {
            UserListScreen.teamSelectMenus[ClanCallbacks.getSlot(this.callbacks)].onEnter();
        } else {
            UserListScreen.listScreens2[ClanCallbacks.getSlot(this.callbacks)].onEnter();
        }

    }
}
