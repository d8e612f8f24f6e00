package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadquestions;

import io.reactivex.rxjava3.functions.Consumer;

import result.Result;

/**
 * Pushes each emitted Result into leadQuestionsData or saveResult of the view model, as fixed
 * by kind.
 */
public final class QuestionsStatusForwarder implements Consumer {

    /* 0 forwards to leadQuestionsData, anything else to saveResult */
    public final int kind;

    public final LeadQuestionsViewModel viewModel;

    public QuestionsStatusForwarder(LeadQuestionsViewModel leadQuestionsViewModel, int kind) {
        this.kind = kind;
        this.viewModel = leadQuestionsViewModel;
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public final void accept(Object obj) {
        // Only 0 selects leadQuestionsData; every other value, including ones never meant to be
        // used, falls through to saveResult.
        switch (this.kind) {
            case 0:
                this.viewModel.leadQuestionsData.postValue((Result) obj);
                return;
            default:
                this.viewModel.saveResult.postValue((Result) obj);
                return;
        }
    }
}
