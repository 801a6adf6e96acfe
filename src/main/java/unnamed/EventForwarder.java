/*
 * Service callback that passes every binding outcome to the owner's bindingCallbacks. A reported
 * result is forwarded as it is. A plain success is forwarded as ConnectionMessage.SUCCESS and
 * reported as handled by returning true.
 */
package unnamed;

/** Forwards service results to the owning client's binding callbacks. */
public final class EventForwarder extends ServiceCallback {
    public final ServiceClient owner;

    public EventForwarder(ServiceClient o, int i) {
        super(o, i, null);
        owner = o;
    }

    @Override
    public final void handleResult(ConnectionMessage result) {
        owner.bindingCallbacks.onBindingResult(result);
        System.currentTimeMillis();
    }

    @Override
    public final boolean handleSuccess() {
        owner.bindingCallbacks.onBindingResult(ConnectionMessage.SUCCESS);
        return true;
    }
}
