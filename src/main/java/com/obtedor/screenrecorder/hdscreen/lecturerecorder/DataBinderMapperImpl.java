/*
 * Data binding mapper whose collectDependencies returns a new one-element list holding the data
 * binding library's base-adapters mapper, so that mapper is consulted as a dependency of this one.
 */
package com.obtedor.screenrecorder.hdscreen.lecturerecorder;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
    static {
        new SparseIntArray(0);
    }

    @Override
    public List<androidx.databinding.DataBinderMapper> collectDependencies() {
        ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
