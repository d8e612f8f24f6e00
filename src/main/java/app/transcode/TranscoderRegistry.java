/*
 * Looks up registered transcoders or encoders by class assignability, scanning entries in
 * insertion order and returning the first match. One instance should hold only one kind of entry:
 * the transcoder methods cast entries to TranscoderEntry, while getEncoder casts them to
 * EncoderEntry. Every method is synchronized on the registry.
 */
package app.transcode;

import java.util.ArrayList;
import java.util.Iterator;

import app.encode.FileEncoder;
import app.registry.EncoderEntry;

/**
 * 存放Transcoder或Encoder的登记项
 */
public final class TranscoderRegistry {

    public final ArrayList entries;


    /**
     * Every value of i creates the same empty list.
     */
    public TranscoderRegistry(int i) {
        switch (i) {
            case 0:
                this.entries = new ArrayList();
                return;
            case 1:
                this.entries = new ArrayList();
                return;
            default:
                this.entries = new ArrayList();
                return;
        }
    }

    public synchronized Transcoder getTranscoder(Class fromClass, Class toClass) {
        //如果与原始类一样
        if (toClass.isAssignableFrom(fromClass)) {
            return ModelLoaderWrapper.IDENTITY;
        }
        Iterator it = this.entries.iterator();
        while (it.hasNext()) {
            TranscoderEntry transcoderEntry = (TranscoderEntry) it.next();
            if (transcoderEntry.fromType.isAssignableFrom(fromClass) && toClass.isAssignableFrom(transcoderEntry.toType)) {
                return transcoderEntry.transcoder;
            }
        }
        // With no identity case and no matching entry, this throws, unlike getEncoder, which
        // returns null.
        throw new IllegalArgumentException("No transcoder registered to transcode from " + fromClass + " to " + toClass);
    }

    public synchronized FileEncoder getEncoder(Class cls) {
        int size = this.entries.size();
        for (int i = 0; i < size; i++) {
            EncoderEntry encoderEntry = (EncoderEntry) this.entries.get(i);
            if (encoderEntry.dataClass.isAssignableFrom(cls)) {
                return encoderEntry.encoder;
            }
        }
        return null;
    }

    public synchronized ArrayList findTranscodeTypes(Class fromClass, Class toClass) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        if (toClass.isAssignableFrom(fromClass)) {
            arrayList.add(toClass);
        } else {
            Iterator it = this.entries.iterator();
            while (it.hasNext()) {
                TranscoderEntry transcoderEntry = (TranscoderEntry) it.next();
                if (transcoderEntry.fromType.isAssignableFrom(fromClass) && toClass.isAssignableFrom(transcoderEntry.toType)) {
                    // toClass itself is added once per matching entry, so two matching entries
                    // give a list with toClass twice; no match gives an empty list.
                    arrayList.add(toClass);
                }
            }
        }
        return arrayList;
    }
}
