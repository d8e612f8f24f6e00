package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 
 * 线索资料
 *
 */
public final class LeadProfileEventConsumer implements Consumer {

    public final int type;

    public final LeadProfileViewModel owner;

    public LeadProfileEventConsumer(LeadProfileViewModel owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void accept(Object value) {
        // Types 0 and 1 pick profile and ratings; every other value goes to notesState. The value
        // must be a Result; postValue is used, as the LOADING result arrives on a background
        // thread.
        switch(type) {
            case 0: {
                result.Result it2 = (result.Result)value;
                this.owner.profileState.postValue(it2);
                return;
            }
            case 1: {
                result.Result it1 = (result.Result)value;
                this.owner.ratingsState.postValue(it1);
                return;
            }
            default: {
                result.Result it = (result.Result)value;
                this.owner.notesState.postValue(it);
            }
        }
    }
}
