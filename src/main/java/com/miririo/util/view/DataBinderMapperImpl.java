/*
 * Turns a layout id and a tagged root view into a NewDateTimeViewBinding for the one layout it
 * knows, new_date_time_view, and turns that layout's tag string back into its id. getDataBinder
 * maps the global id to a local one through layoutIds, then checks the view tag before building
 * the binding. getLayoutId reads the separate tag table in InnerLayoutIdLookup, and
 * collectDependencies names the base adapters mapper as its one dependency.
 */
package com.miririo.util.view;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;

import bindings.NewDateTimeViewBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local id for the layout; it must stay above 0, because getDataBinder reads 0 as a layout this
   * mapper does not own.
   */
  private static final int LAYOUT_NEWDATETIMEVIEW = 1;

  private static final android.util.SparseIntArray layoutIds = new android.util.SparseIntArray(1);

  static {
    layoutIds.put(chip.LayoutIds.NEW_DATE_TIME_VIEW, LAYOUT_NEWDATETIMEVIEW);
  }

  @Override
  public java.util.List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for absent keys, so every id except NEW_DATE_TIME_VIEW skips
    // the block and ends in null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_NEWDATETIMEVIEW: {
          // The tag must match exactly, the "_0" suffix included; a non-null tag that differs
          // throws rather than returning null.
          if ("layout/new_date_time_view_0".equals(tag)) {
            return new NewDateTimeViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for new_date_time_view is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null; for a known id only views[0] is checked for a tag, and
    // null is still returned.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same answer as a tag missing from the table.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = null;
    return tmpVal;
  }

  private static class InnerLayoutIdLookup {
    /**
     * Nested holder, so the table is built only when getLayoutId first reads it.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/new_date_time_view_0", chip.LayoutIds.NEW_DATE_TIME_VIEW);
    }
  }
}
