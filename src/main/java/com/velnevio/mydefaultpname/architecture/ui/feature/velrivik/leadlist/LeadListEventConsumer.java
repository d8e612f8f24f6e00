package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 
 * 线索列表
 *
 */
public final class LeadListEventConsumer implements Consumer {

    public final int type;

    public final LeadListViewModel owner;

    public LeadListEventConsumer(LeadListViewModel owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void accept(Object value) {
        // Any type other than 0, 1 or 2 writes to leadListData. Values must be Result or the cast
        // throws ClassCastException. postValue is used, as the LOADING result arrives on the
        // request's background thread.
        switch(this.type) {
            case 0: {
                result.Result it3 = (result.Result)value;
                this.owner.filteredLeadListData.postValue(it3);
                return;
            }
            case 1: {
                result.Result it2 = (result.Result)value;
                this.owner.categoryLeadListData.postValue(it2);
                return;
            }
            case 2: {
                result.Result it1 = (result.Result)value;
                this.owner.leadData.postValue(it1);
                return;
            }
            default: {
                result.Result it = (result.Result)value;
                this.owner.leadListData.postValue(it);
            }
        }
    }
}
