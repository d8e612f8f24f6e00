/*
 * RxJava mapping step that turns a Boolean sync flag into an Observable of the sync result for one
 * lead. When the flag is true, it marks the lead for sync, passes it through the step transformer
 * with the worker and drops the emitted items, then emits syncResult(true). When the flag is
 * false, it emits syncResult(false) directly. Each branch logs through its own consumer.
 */
package app.velmelor;

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity;
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadProfileSyncWorker;
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

public final class VelmeLorMapper2 implements Function {
    public final LeadEntity lead;
    public final LeadProfileSyncWorker worker;

    public VelmeLorMapper2(LeadEntity lead, LeadProfileSyncWorker worker) {
        this.lead = lead;
        this.worker = worker;
    }

    @Override
    public Object apply(Object value) {
        // Unboxing throws NullPointerException on a null input and ClassCastException on a
        // non-Boolean one.
        boolean shouldSync = (Boolean) value;
        LeadProfileSyncWorker worker = this.worker;
        Observable result;
        if (shouldSync) {
            // The lead is marked before it is wrapped, so the transformer chain receives it
            // already flagged.
            this.lead.setSync(true);
            Observable leadObservable = Observable.just(this.lead);
            // Because of ignoreElements and andThen, syncResult(true) is emitted only after the
            // transformed stream completes; an error there ends the stream without emitting it.
            result = leadObservable.compose(new VelmeLorStepTransformer(worker, 2)).ignoreElements().andThen(VelmeLorWorker.syncResult(true)).doOnNext(VelmeLorResultConsumer.LOG_SINK_8);
        } else {
            result = VelmeLorWorker.syncResult(false).doOnNext(VelmeLorResultConsumer.LOG_SINK_9);
        }
        return result;
    }
}
