package unnamed;

final class DismissAction2 implements Callback {
    DismissAction2(ClanCallbacks callbacks) {
    }

    public final void invoke() {
        coreLG.controller.goBack();
    }
}
