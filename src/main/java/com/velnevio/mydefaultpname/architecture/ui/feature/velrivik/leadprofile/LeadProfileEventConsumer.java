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
        // must be a ResultEvent, and setValue needs the main thread.
        switch(type) {
            case 0: {
                result.ResultEvent it2 = (result.ResultEvent)value;
                this.owner.profileState.setValue(it2);
                return;
            }
            case 1: {
                result.ResultEvent it1 = (result.ResultEvent)value;
                this.owner.ratingsState.setValue(it1);
                return;
            }
            default: {
                result.ResultEvent it = (result.ResultEvent)value;
                this.owner.notesState.setValue(it);
            }
        }
    }
}
