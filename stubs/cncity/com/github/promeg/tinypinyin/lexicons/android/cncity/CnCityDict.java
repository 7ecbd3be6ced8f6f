// Stand-in for TinyPinyin's Android city-name lexicon (tinypinyin-lexicons-android-cncity, not
// served by any registry); only the member this app calls. The word list itself comes from the
// served Java lexicon com.github.promeg.tinypinyin.lexicons.java.cncity.CnCityDict, to which
// mapping() hands on; the Context is not needed for that.
package com.github.promeg.tinypinyin.lexicons.android.cncity;

import android.content.Context;

import com.github.promeg.pinyinhelper.PinyinMapDict;

import java.util.Map;

public final class CnCityDict extends PinyinMapDict {

    private static volatile CnCityDict instance;

    private CnCityDict() {
    }

    public static CnCityDict getInstance(Context context) {
        if (instance == null) {
            synchronized (CnCityDict.class) {
                if (instance == null) {
                    instance = new CnCityDict();
                }
            }
        }
        return instance;
    }

    @Override
    public Map<String, String[]> mapping() {
        return com.github.promeg.tinypinyin.lexicons.java.cncity.CnCityDict.getInstance().mapping();
    }
}
