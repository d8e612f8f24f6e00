package app.di;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.j256.ormlite.dao.ForeignCollection;

public final class GsonExclusionStrategy implements ExclusionStrategy {
    @Override
    public boolean shouldSkipClass(Class cls) {
        return false;
    }

    @Override
    public boolean shouldSkipField(FieldAttributes fieldAttributes) {
        // Any field typed as ORMLite's ForeignCollection is left out of JSON. This stops lazy
        // database-backed collections from being serialized, while all classes are still kept.
        return ForeignCollection.class.isAssignableFrom(fieldAttributes.getDeclaredClass());
    }
}
