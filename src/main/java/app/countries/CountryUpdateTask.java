/*
 * Writes a list of Country rows through the event DAO's ORMLite createOrUpdate, which inserts new
 * ids and updates existing ones.
 */
package app.countries;

import app.dao.EventEntityDao;

import com.j256.ormlite.dao.Dao;

import com.velnevio.mydefaultpname.ProfileLocations.Country;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public final class CountryUpdateTask implements Callable {

     public final EventEntityDao database;
     public final List countries;

     public CountryUpdateTask(EventEntityDao database, List countries) {
          this.database = database;
          this.countries = (List)countries;
     }

     @Override
     public final Object call() throws SQLException {
        // Each element is cast to Country, and the first SQLException ends the loop and leaves
        // call() without writing the later countries.
        for (Country country : (List<Country>) this.countries) {
            ((Dao) this.database.dao).createOrUpdate(country);
        }
        return null;
     }
}
