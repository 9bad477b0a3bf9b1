package com.cyrerex.siliconapp;

import android.util.SparseIntArray;

import androidx.databinding.a_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Delegates all lookups to the single base-adapters mapper returned from a().
 */
public class DataBinderMapperImpl extends a_2 {
    // Empty layout lookup table.
    static {
        new SparseIntArray(0);
    }

    @Override
    public final List<a_2> a() {
        // Exactly one mapper is registered.
        ArrayList mappers = new ArrayList(1);
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return mappers;
    }
}
