package unnamed;

final class DisbandAction implements Callback {
    private RoomScreen owner;

    DisbandAction(RoomScreen owner) {
       this.owner = owner;
    }

    public final void execute() {
       // The message shows immediately after the request is sent, without waiting for any reply.
       Network.forSession(this.owner.sessionIndex).disband();
       coreLG.instance.showMessage(Strings.disbandText());
    }
 }
