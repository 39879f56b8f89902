/*
 * Keeps per-school localization entries as flat rows, one per entry, each tagged with a culture
 * code. getCultures reads a school's rows and groups them into one bundle per culture;
 * saveCultures replaces all of a school's rows with the entries of the given bundles. Both
 * lower-case the school id, so reads find what saves wrote.
 */
package app.database.dao;

import android.content.Context;
import android.util.Log;

import app.database.sqlite.AppDatabaseHelper;

import com.vallevel.standard.service.database.bean.CultureBase;
import com.vallevel.standard.service.database.contract.DtoConverter;
import com.vallevel.standard.service.database.contract.LocalizationBundle;
import com.vallevel.standard.service.database.contract.LocalizationEntry;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CultureStore {

    private Context context;

    private Dao<CultureBase, Integer> cultureDao;
    private AppDatabaseHelper databaseHelper;

    public CultureStore(Context aContext) {
        context = aContext;
        try {
            databaseHelper = AppDatabaseHelper.getInstance(context);
            cultureDao = databaseHelper.getDao(CultureBase.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<LocalizationBundle> getCultures(String aSchoolId) {
        List<CultureBase> cultures = null;
        try {
            // aSchoolId must be non-null; its NullPointerException is not caught here.
            cultures = cultureDao.queryBuilder().where().eq("SchoolId", aSchoolId.toLowerCase()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        Map<String, LocalizationBundle> localeMap = new HashMap<>();

        if (cultures != null) {
            for (CultureBase base : cultures) {
                String key = base.getCulture();
                LocalizationBundle cultureSet = null;
                // The first row of each culture creates the bundle through toCultureSet, and every
                // row, the first included, is then added as an entry. Example: rows (en, a), (en,
                // b), (fr, c) give an en bundle with two entries and a fr bundle with one.
                if (localeMap.containsKey(key)) {
                    cultureSet = localeMap.get(key);
                } else {
                    cultureSet = DtoConverter.toCultureSet(base);
                    localeMap.put(key, cultureSet);
                }
                cultureSet.getItems().add(DtoConverter.toCultureResponse(base));
            }
        }

        List<LocalizationBundle> cultureSets = new ArrayList<>();
        // Bundle order follows HashMap iteration, so it is not stable between calls; an empty or
        // failed query yields an empty list.
        for (String key : localeMap.keySet()) {
            cultureSets.add(localeMap.get(key));
        }
        return cultureSets;
    }

    public boolean saveCultures(List<LocalizationBundle> cultures, String aSchoolId) {
        // A null list leaves the stored rows untouched; an empty list still clears them below.
        if (cultures == null) { return true; } // no need to update

        int count = 0;
        try {
            DeleteBuilder<CultureBase, Integer> deleteBuilder = cultureDao.deleteBuilder();
            deleteBuilder.where().eq("SchoolId", aSchoolId.toLowerCase());
            // Every row of the school goes before the insert, so entries missing from the new
            // bundles are dropped; a failed delete still lets the insert run.
            count = deleteBuilder.delete();
            Log.d("delete", "Culture_" + count);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        boolean result = false;

        try {
            List<CultureBase> cultureBases = new ArrayList<>();
            for (LocalizationBundle bundle : cultures) {
                for (LocalizationEntry response : bundle.getItems()) {
                    CultureBase base = DtoConverter.toCultureBase(response, bundle.getCulture(), aSchoolId.toLowerCase());
                    cultureBases.add(base);
                }
            }
            // Inserted in one create call; when the bundles hold no entries, nothing is inserted
            // and the method returns false even though the delete ran.
            count = cultureDao.create(cultureBases);
            if (count > 0) {
                result = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }
}
