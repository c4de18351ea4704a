/*
 * Captures the generic type `ArrayList<SimChange>` so Gson can deserialize JSON into it.
 */
package com.samsung.android.kgclient.processors;

import com.google.gson.reflect.TypeToken;
import com.samsung.android.kgclient.models.report.SimChange;

import java.util.ArrayList;

class SimProcessor$2 extends TypeToken<ArrayList<SimChange>> {
    public SimProcessor$2() {
    }
}
