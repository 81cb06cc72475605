/*
 * Abstract data-binding holder for the chips screen, keeping the toolbar, the three filter chips
 * and their group, the floating action button, the list and the included states binding as public
 * final fields set once by the constructor. Concrete subclasses implement setViewModel and the
 * rebinding. The static bind helpers attach an already inflated view by asking the library to bind
 * it against R.layout.chips, and cast the result.
 */
package app.ui.binding5;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.ids.core.R;
import resource.Resource;
import sharedui.StatesBinding;

public abstract class ChipsBinding extends ViewDataBinding {
    public final Chip allChip;
    public final Chip todayChip;
    public final Chip weekChip;
    public final ChipGroup chipGroup;
    public final FloatingActionButton fab;
    public final StatesBinding stateLayout;
    public final RecyclerView recyclerView;
    public final MaterialToolbar toolbar;
    /**
     * Protected so subclasses can read it when they rebind; it stays null until setViewModel
     * stores one.
     */
    protected Resource viewModel;

    protected ChipsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Chip allChip, Chip todayChip, Chip weekChip, ChipGroup chipGroup,
        FloatingActionButton fab, StatesBinding stateLayout, RecyclerView recyclerView,
        MaterialToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.allChip = allChip;
        this.todayChip = todayChip;
        this.weekChip = weekChip;
        this.chipGroup = chipGroup;
        this.fab = fab;
        this.stateLayout = stateLayout;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(Resource viewModel);

    public static ChipsBinding bind(View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ChipsBinding bindWithComponent(View view,
            Object bindingComponent) {
        return (ChipsBinding)bind(bindingComponent, view, R.layout.chips);
    }
}
