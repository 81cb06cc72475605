/*
 * Top-level mapper for the app that owns no layouts itself and instead lists the mappers of 36
 * libraries and feature modules in collectDependencies. Its layout and tag tables are both empty,
 * which makes getDataBinder return null and getLayoutId return 0 for any input. Any real binding
 * or layout id has to come from one of the dependency mappers.
 */
package com.selronia.android.manager;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Created with no entries and never filled, so get returns 0 for every id and the tag checks in
   * both getDataBinder methods are never reached.
   */
  private static final android.util.SparseIntArray layoutIds = new android.util.SparseIntArray(0);

  @Override
  public java.util.List<DataBinderMapper> collectDependencies() {
    // The capacity of 36 equals the number of add calls below, and a new instance of each mapper
    // is made on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(36);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new co.zuper.view.chatview.DataBinderMapperImpl());
    result.add(new com.github.gcacace.signaturepad.DataBinderMapperImpl());
    result.add(new com.scanlibrary.DataBinderMapperImpl());
    result.add(new com.miririo.util.multipageformadapter.DataBinderMapperImpl());
    result.add(new com.miririo.util.view.DataBinderMapperImpl());
    result.add(new zuper.features.asset.DataBinderMapperImpl());
    result.add(new zuper.features.auth.DataBinderMapperImpl());
    result.add(new zuper.features.broadcast.DataBinderMapperImpl());
    result.add(new zuper.features.contracts.DataBinderMapperImpl());
    result.add(new zuper.features.customers.DataBinderMapperImpl());
    result.add(new zuper.features.estimate.DataBinderMapperImpl());
    result.add(new zuper.features.estimate_invoice_common.DataBinderMapperImpl());
    result.add(new zuper.features.home.DataBinderMapperImpl());
    result.add(new zuper.features.invoice.DataBinderMapperImpl());
    result.add(new zuper.features.job_checklist.DataBinderMapperImpl());
    result.add(new zuper.features.job_detail.DataBinderMapperImpl());
    result.add(new zuper.features.job_edit.DataBinderMapperImpl());
    result.add(new zuper.features.jobs.DataBinderMapperImpl());
    result.add(new zuper.features.jobs_customers_common.DataBinderMapperImpl());
    result.add(new zuper.features.jobs_ui_shared.DataBinderMapperImpl());
    result.add(new zuper.features.maps.DataBinderMapperImpl());
    result.add(new zuper.features.notes.DataBinderMapperImpl());
    result.add(new zuper.features.organization.DataBinderMapperImpl());
    result.add(new zuper.features.products.DataBinderMapperImpl());
    result.add(new zuper.features.property.DataBinderMapperImpl());
    result.add(new zuper.features.settings.DataBinderMapperImpl());
    result.add(new zuper.features.shared.DataBinderMapperImpl());
    result.add(new zuper.features.teams.DataBinderMapperImpl());
    result.add(new zuper.features.timesheet.DataBinderMapperImpl());
    result.add(new zuper.features.todo.DataBinderMapperImpl());
    result.add(new zuper.libraries.core.DataBinderMapperImpl());
    result.add(new zuper.libraries.data.DataBinderMapperImpl());
    result.add(new zuper.libraries.navigation.DataBinderMapperImpl());
    result.add(new zuper.libraries.uploadqueue.DataBinderMapperImpl());
    result.add(new zuper.libraries.utils.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // localizedLayoutId is always 0 here because layoutIds is empty, so null is returned without
    // reading the view.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null early; any other array also ends in null, because the
    // lookup below yields 0.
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
    // With sKeys empty, a non-null tag also gets 0 from the lookup below.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // This mapper owns no ids, so the dependency mappers answer instead.
    return null;
  }

  private static class InnerLayoutIdLookup {
    /**
     * Left empty, with no static block to fill it.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
