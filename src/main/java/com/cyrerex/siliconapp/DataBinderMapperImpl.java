package com.cyrerex.siliconapp;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Delegates all lookups to the single base-adapters mapper returned from collectDependencies().
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    // Empty layout lookup table.
    static {
        new SparseIntArray(0);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Exactly one mapper is registered.
        ArrayList mappers = new ArrayList(1);
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return mappers;
    }
}
