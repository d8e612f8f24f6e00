/*
 * One registration that pairs a transcoder with the type it accepts and the type it produces;
 * TranscoderRegistry matches both by assignability.
 */
package app.transcode;

/**
 * 从fromType到toType的Transcoder登记项
 */
public final class TranscoderEntry {

    public final Class fromType;
    public final Class toType;
    public final Transcoder transcoder;

    public TranscoderEntry(Class fromType, Class toType, Transcoder transcoder2) {
        this.fromType = fromType;
        this.toType = toType;
        this.transcoder = transcoder2;
    }
}
