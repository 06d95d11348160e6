package unnamed;

final class NavigateSecondAction implements Callback {
    NavigateSecondAction(ClanCallbacks callbacks) {
    }

    public final void invoke() {
        coreLG.controller.navigate(Strings.secondText());
    }
}
