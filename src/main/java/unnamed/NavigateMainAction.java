package unnamed;

final class NavigateMainAction implements Callback {
    NavigateMainAction(ClanCallbacks callbacks) {
    }

    public final void invoke() {
        coreLG.controller.navigate(Strings.mainText());
    }
}
