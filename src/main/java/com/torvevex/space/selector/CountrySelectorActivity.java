package com.torvevex.space.selector;

/** Picks a country (searched by name); returns Serializable extra "sysPkrCountryArrayBean". */
public class CountrySelectorActivity extends Global_roamingSelectorActivity {

    /**
     * Turns off dialling codes, so the list shows and searches country names only.
     */
    @Override
    protected boolean withAreaCode() {
        return false;
    }
}
