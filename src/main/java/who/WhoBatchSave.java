/*
 * Uses raw types: call casts each element to WhoData, so an element of another type throws
 * ClassCastException. Writes follow list order, a SQLException stops the rest, and the result is
 * always null.
 */
package who;

import h9.SearchSuggestionHelper;

import com.velnevio.mydefaultpname.whoswho.WhoData;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Writes each parsed who's-who person through the helper's DAO when run, so the saves run in one
 * batch.
 */
public final class WhoBatchSave implements Callable {
    public final SearchSuggestionHelper helper;
    public final List people;

    public WhoBatchSave(SearchSuggestionHelper helper, List list) {
        this.helper = helper;
        this.people = list;
    }

    @Override
    public final Object call() throws SQLException {
        for (WhoData who : (List<WhoData>) this.people) {
            this.helper.dao.createOrUpdate(who);
        }
        return null;
    }
}
