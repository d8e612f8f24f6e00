/*
 * Maps one input object according to an integer fixed at construction. It either reads a label
 * from a presentation or poster record, or wraps the input unchanged in a single-item RxJava
 * Flowable, Maybe or Observable.
 */
package com.velnevio.mydefaultpname.sessions;

import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.PresentationData;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;

import java.util.function.Function;

public final class MultiFunction implements Function {
    public final int type;

    public MultiFunction(int type) {
        this.type = type;
    }

    // type selects the mapping: super session label, wrapping into an Rx source, or presenter last name
    @Override
    public final Object apply(Object o) {
        switch (type) {
            case 0:
                return ((PresentationData) o).getSuperSessionLabel();
            case 1:
                return Flowable.just(o);
            case 2:
                return Maybe.just(o);
            case 3:
                return Observable.just(o);
            // Every type other than 0 to 3 lands here, so the input must then be a PosterData or
            // the cast throws ClassCastException.
            default:
                return ((PosterData) o).getPosterPresenterLastname();
        }
    }
}
