package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.actions;

import io.reactivex.rxjava3.functions.Consumer;

import result.Result;

/**
 * Pushes each emitted Result into one of two view-model streams, chosen once by kind at
 * construction.
 */
public final class StatusForwarder implements Consumer {

    /* 0 forwards to leadTags, anything else to actionTagsResult */
    public final int kind;

    public final LeadActionsViewModel viewModel;

    public StatusForwarder(LeadActionsViewModel leadActionsViewModel, int kind) {
        this.kind = kind;
        this.viewModel = leadActionsViewModel;
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public final void accept(Object obj) {
        // Any kind other than 0 goes to actionTagsResult, so an unexpected value is not rejected. The
        // cast fails at runtime if the emitted item is not a Result.
        switch (this.kind) {
            case 0:
                this.viewModel.leadTags.postValue((Result) obj);
                return;
            default:
                this.viewModel.actionTagsResult.postValue((Result) obj);
                return;
        }
    }
}
