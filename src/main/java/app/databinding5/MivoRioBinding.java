/*
 * Declares the typed view holder for the organisation detail layout. It holds a collapsing app bar
 * with header image, title, subtitle and toolbar, a content area with a RecyclerView, an included
 * states binding, and one Resource variable. The views arrive through the constructor.
 * setViewModel is left to the subclass, which forwards the Resource to the states layout and the
 * list.
 */
package app.databinding5;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;

import resource.Resource;

import resources.Layouts;

import sharedui.StatesBinding;

public abstract class MivoRioBinding extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final CollapsingToolbarLayout collapsingToolbar;

  public final ShapeableImageView headerImage;

  public final StatesBinding statesLayout;

  public final ConstraintLayout contentLayout;

  public final RecyclerView list;

  public final TextView title;

  public final TextView subtitle;

  public final MaterialToolbar toolbar;

  /**
   * Last Resource passed to setViewModel; it may be null. The subclass reads it in
   * executeBindings.
   */
  protected Resource viewModel;

  protected MivoRioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar,
      ShapeableImageView headerImage, StatesBinding statesLayout,
      ConstraintLayout contentLayout, RecyclerView list, TextView title, TextView subtitle,
      MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.headerImage = headerImage;
    this.statesLayout = statesLayout;
    this.contentLayout = contentLayout;
    this.list = list;
    this.title = title;
    this.subtitle = subtitle;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(Resource viewModel);

  /**
   * Binds an existing root using DataBindingUtil's current default component.
   */
  public static MivoRioBinding bind(View root) {
    return bind(root, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds through the organisation_detail layout id and casts the result to this type. The cast
   * holds only while that layout maps to a MivoRioBinding subclass.
   */
  @Deprecated
  public static MivoRioBinding bind(View root, Object bindingComponent) {
    return (MivoRioBinding) ViewDataBinding.bind(bindingComponent, root,
        Layouts.organisation_detail);
  }
}
