/*
 * Suspension frame for one collector's emit call. Resuming stores the delivered result, sets the
 * sign bit of label, and calls collector.emit again with a null value and this frame.
 */
package unnamed;

public final class CollectContinuation extends ContinuationFrame {
    public FlowEmitter stateHolder;
    public Object result;
    public int label;
    public Object savedValue;
    public final FlowEmitter collector;

    public CollectContinuation(final FlowEmitter collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }
}
