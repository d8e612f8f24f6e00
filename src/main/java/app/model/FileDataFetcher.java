/*
 * Hands a load its data straight from the model, either as the model itself or as an open stream
 * over a File. The data is always reported as local, and the stream stays open until cleanup.
 */
package app.model;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Kind 1 hands the model itself on as the data; kind 0 opens the model, a File, as a stream.
 */
public final class FileDataFetcher implements DataFetcher<Object> {
    public final Object model;
    public final int kind;
    private InputStream stream;

    public FileDataFetcher(Object model, int kind) {
        this.model = model;
        this.kind = kind;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super Object> callback) {
        // Kind 1 calls back at once with the model and opens nothing, so cleanup finds no stream
        // to close.
        if (kind == 1) {
            callback.onDataReady(model);
            return;
        }
        try {
            // Kind 0 needs a File model; any other model makes this cast throw, and that exception
            // is not caught here.
            stream = new FileInputStream((File) model);
        } catch (FileNotFoundException e) {
            // A missing file is reported to the callback, and the stream stays null.
            callback.onLoadFailed(e);
            return;
        }
        // The stream handed over stays open until cleanup closes it.
        callback.onDataReady(stream);
    }

    @Override
    public void cleanup() {
        // Close errors are swallowed, so cleanup never throws.
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // Nothing is left to release.
            }
        }
    }

    /**
     * Nothing to stop, since loadData finishes its work before it returns.
     */
    @Override
    public void cancel() {
    }

    @NonNull
    @Override
    public Class<Object> getDataClass() {
        // Reports the model's own class for kind 1, matching what loadData hands over.
        return (Class<Object>) (kind == 1 ? model.getClass() : InputStream.class);
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        // LOCAL for both kinds, since both read data already on the device.
        return DataSource.LOCAL;
    }
}
