package unnamed;

final class CloseAction3 implements Callback {
    CloseAction3(ClanCallbacks callbacks) {
    }

    public final void invoke() {
        coreLG.controller.goBack();
    }
}
