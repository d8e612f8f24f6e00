package app.country;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;

/**
 * Moves United States and Canada to the top of the list and puts the
 * "Country" entry before them.
 */
public final class CountryListMapper implements Function<ArrayList<String>, ArrayList<String>> {
    public static final CountryListMapper INSTANCE = new CountryListMapper();

    @Override
    public ArrayList<String> apply(ArrayList<String> countryList) {
        // Removing first keeps the entry from appearing twice; it is inserted even if it was
        // absent.
        countryList.remove("United States");
        countryList.add(0, "United States");

        countryList.remove("Canada");
        countryList.add(1, "Canada");

        // Inserted last, which shifts United States to index 1 and Canada to 2. The input list is
        // changed and returned.
        countryList.add(0, "Country");

        return countryList;
    }
}
