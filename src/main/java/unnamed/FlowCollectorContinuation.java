/*
 * Suspension state for a collector's emit: it records the resumed result and re-enters emit with
 * itself as the continuation.
 */
package unnamed;

public final class FlowCollectorContinuation extends ContinuationImpl {
    public int label;
    public final FlowCollector collector;
    public Object result;

    public FlowCollectorContinuation(FlowCollector collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Stored before re-entry so emit can read it back from this continuation.
        this.result = result;
        // sign bit marks the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
