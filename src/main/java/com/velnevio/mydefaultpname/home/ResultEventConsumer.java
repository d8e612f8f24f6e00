package com.velnevio.mydefaultpname.home;

import io.reactivex.rxjava3.functions.Consumer;

import result.Result;

/**
 * Forwards result events: kind 0 goes to the error live data, any other kind to the license live
 * data. The object must be a Result or the cast throws.
 */
public final class ResultEventConsumer implements Consumer {

    public final int kind;

    public final HomeViewModel viewModel;

    public ResultEventConsumer(HomeViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0:
                viewModel.getErrorLiveData().postValue((Result) o);
                break;
            default:
                viewModel.getLicenseLiveData().postValue((Result) o);
                break;
        }
    }
}
