package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit;

import result.Result;

import io.reactivex.rxjava3.functions.Consumer;

// Forwards each received event to the view model stream chosen by variant.
public final class LeadEditEventConsumer implements Consumer {

    public final int variant;
    public final LeadEditViewModel viewModel;

    @Override // io.reactivex.rxjava3.functions.Consumer
    public final void accept(Object obj) {
        LeadEditViewModel leadEditViewModel = this.viewModel;
        switch (this.variant) {
            case 0:
                // The cast fails with ClassCastException if the stream sends anything but a
                // Result.
                Result it = (Result) obj;
                leadEditViewModel.screenData.postValue(it);
                return;
            case 1:
                Result it2 = (Result) obj;
                leadEditViewModel.states.postValue(it2);
                return;
            case 2:
                Result it3 = (Result) obj;
                leadEditViewModel.sendResult.postValue(it3);
                return;
            // Any variant other than 0, 1 or 2 goes to the stream of the local save.
            default:
                Result it4 = (Result) obj;
                leadEditViewModel.saveComplete.postValue(it4);
                return;
        }
    }

    public LeadEditEventConsumer(LeadEditViewModel leadEditViewModel, int variant) {
        this.variant = variant;
        this.viewModel = leadEditViewModel;
    }
}
