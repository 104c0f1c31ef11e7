/*
 * Wraps a plain function as a cancel handler that receives the cancel cause and reports
 * isOnCancelling as false.
 */
package unnamed;

public final class InvokeOnCancelHandler extends CancelHandler {
    public final Function1 handler;

    public InvokeOnCancelHandler(Function1 handler) {
        this.handler = handler;
    }

    @Override
    public final boolean isOnCancelling() {
        return false;
    }

    @Override
    public final void handle(Throwable cause) {
        this.handler.invoke(cause);
    }
}
