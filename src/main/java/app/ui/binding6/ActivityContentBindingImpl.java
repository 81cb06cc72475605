package app.ui.binding6;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.chat.BindingAdapters;
import app.R;
import resource.Resource;
import resource.ResourceStatus;
import sharedui.StatesBinding;

/**
 * The data binding of activity_content: the list shows for the state's SUCCESS (and while further
 * pages load), as the other list screens' bindings do.
 */
public class ActivityContentBindingImpl extends ActivityContentBinding {
  private boolean dirty = true;

  public ActivityContentBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0, root.findViewById(R.id.appBar),
        StatesBinding.bind(root.findViewById(R.id.stateLayout)), root.findViewById(R.id.recyclerView),
        root.findViewById(R.id.toolbar));
    setRootTag(root);
    requestRebind();
  }

  @Override
  public void setState(Resource state) {
    this.state = state;
    synchronized (this) {
      dirty = true;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirty = false;
    }
    BindingAdapters.setVisibilityForState(recyclerView, ResourceStatus.SUCCESS, state);
    stateLayout.setState(state);
    if (state != null) {
      // The states panel shows for an empty or failed first page, as the other list screens' bindings show it.
      boolean shown = false;
      for (ResourceStatus status : new ResourceStatus[] {ResourceStatus.EMPTY, ResourceStatus.ERROR, ResourceStatus.OFFLINE_ERROR}) {
        BindingAdapters.setVisibilityForState(stateLayout.getRoot(), status, state);
        shown |= stateLayout.getRoot().getVisibility() == View.VISIBLE;
      }
      stateLayout.getRoot().setVisibility(shown ? View.VISIBLE : View.GONE);
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirty = true;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirty;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
