package unnamed;

final class NavigateMainAltAction implements Callback {
    NavigateMainAltAction(ClanCallbacks callbacks) {
    }

    public final void invoke() {
        coreLG.controller.navigate(Strings.mainText());
    }
}
