/*
 * Creates one of two DAOs on each get call, chosen by the type code fixed at construction: 0
 * yields a JanusEventListDao, any other value a JanusLabelDao, each built from the Context the
 * wrapped provider returns.
 */
package com.velnevio.mydefaultpname.janus;

import android.content.Context;

public final class JanusDaoFactory implements javax.inject.Provider {
    public final int type;
    public final javax.inject.Provider contextProvider;

    public JanusDaoFactory(javax.inject.Provider contextProvider, int type) {
        this.type = type;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        int type = this.type;
        javax.inject.Provider contextProvider = this.contextProvider;
        switch (type) {
            case 0:
                return new JanusEventListDao((Context) contextProvider.get());
            default:
                return new JanusLabelDao((Context) contextProvider.get());
        }
    }
}
