/*
 * Base class for the data binding of the search_list layout, exposing its button, clear icon,
 * search field, list and the included states layout as final fields. A concrete subclass supplies
 * setState, which stores the Resource in mState and schedules a rebind. Callers get an instance
 * through inflate.
 */
package app.binding7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import resource.Resource;
import sharedui.StatesBinding;

import com.google.android.material.button.MaterialButton;

public abstract class SearchListBinding extends ViewDataBinding {

  public final MaterialButton button;

  public final ImageView clearIcon;

  public final RecyclerView listView;

  public final StatesBinding loadingLayout;

  public final EditText searchView;

  /**
   * Last Resource passed to setState; the subclass reads it when bindings execute.
   */
  protected Resource mState;

  protected SearchListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton button, EditText searchView, ImageView clearIcon, StatesBinding loadingLayout,
      RecyclerView listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.searchView = searchView;
    this.clearIcon = clearIcon;
    this.loadingLayout = loadingLayout;
    this.listView = listView;
  }

  public abstract void setState(Resource state);

  /**
   * Uses the global default binding component and defers to the four-argument overload, which
   * inflates R.layout.search_list and casts the result.
   */
  public static SearchListBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchListBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return (SearchListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.search_list, root, attachToRoot, component);
  }
}
