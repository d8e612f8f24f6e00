/*
 * Callback interface that receives every Update object as it occurs.
 */
package qe;

/**
 * Told of each change to the fetched settings.
 */
public interface UpdateListener {

    void onUpdate(Update update);
}
