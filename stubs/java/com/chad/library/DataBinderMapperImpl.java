// Stand-in for BaseRecyclerViewAdapterHelper's data binding mapper: it maps no layouts and has no dependencies.
package com.chad.library;

import androidx.databinding.c;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends c {
    @Override
    public List<c> a() {
        return new ArrayList<>(0);
    }
}
