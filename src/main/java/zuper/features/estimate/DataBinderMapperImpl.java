/*
 * Finds the binding class for a view inflated from one of the estimate feature's twelve layouts.
 * getDataBinder converts the layout resource id to an index from 1 to 12 through layoutIdsByBr. It
 * then confirms that the root view's tag is the exact string for that layout and instantiates a
 * binding from app.ui.binding or estimatebindings. getLayoutId goes the other way, from tag to
 * layout id, through EstimateLayoutTags. Unknown ids give null and unknown tags give 0, while
 * collectDependencies returns ten mappers from other packages.
 */
package zuper.features.estimate;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutRes;

import app.ui.binding.ListScreenBindingImpl;
import app.ui.binding.DetailBindingImpl;
import app.ui.binding.EmptyStateBindingImpl;
import app.ui.binding.EditFormBindingImpl;
import app.ui.binding.ListBindingImpl;
import app.ui.binding.SwipeRefreshListBinding;
import app.ui.binding.FabListBindingImpl;
import app.ui.binding.JobsListBinding;
import app.ui.binding.CardSummaryBinding;
import estimatebindings.AvatarCardBinding;
import app.ui.binding.EstimateStatusBinding;
import app.ui.binding.TaggedDetailsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps no per-instance state, and both forms of getDataBinder share the same index lookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    // Maps layout resource ids to the local indices used by getDataBinder.
    private static final SparseIntArray layoutIdsByBr;

    static {
        // Capacity 12 equals the entries below. Index 0 is never stored, because 0 is what get
        // returns for a missing key.
        layoutIdsByBr = new SparseIntArray(12);
        // Keep each index in step with its case in getDataBinder, and each layout in step with
        // EstimateLayoutTags, or lookups in one direction will fail while the other succeeds.
        layoutIdsByBr.put(LayoutRes.activity_estimate_picker, 1);
        layoutIdsByBr.put(LayoutRes.activity_new_estimate, 2);
        layoutIdsByBr.put(LayoutRes.fragment_deposit_payment_link, 3);
        layoutIdsByBr.put(LayoutRes.fragment_deposit_payment_picker, 4);
        layoutIdsByBr.put(LayoutRes.fragment_estimate_activities, 5);
        layoutIdsByBr.put(LayoutRes.fragment_estimate_detail, 6);
        layoutIdsByBr.put(LayoutRes.fragment_estimate_notes, 7);
        layoutIdsByBr.put(LayoutRes.fragment_estimates, 8);
        layoutIdsByBr.put(LayoutRes.item_estimate_activity_estimate_picker, 9);
        layoutIdsByBr.put(LayoutRes.item_estimate_activity_fragment_estimate_activities, 10);
        layoutIdsByBr.put(LayoutRes.item_estimate_detail_activity_estimate_detail, 11);
        layoutIdsByBr.put(LayoutRes.item_estimate_fragment_estimates, 12);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Every call builds a new list holding ten new mapper instances; capacity 10 matches the
        // ten adds.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.miririo.util.multipageformadapter.DataBinderMapperImpl());
        result.add(new com.miririo.util.view.DataBinderMapperImpl());
        result.add(new zuper.features.estimate_invoice_common.DataBinderMapperImpl());
        result.add(new zuper.features.products.DataBinderMapperImpl());
        result.add(new zuper.features.shared.DataBinderMapperImpl());
        result.add(new zuper.libraries.core.DataBinderMapperImpl());
        result.add(new zuper.libraries.data.DataBinderMapperImpl());
        result.add(new zuper.libraries.navigation.DataBinderMapperImpl());
        result.add(new zuper.libraries.utils.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: LayoutRes.fragment_estimates gives 8 and reaches case 8, while an id absent
        // from the table gives 0 and drops to the final return null.
        int localizedLayoutId = layoutIdsByBr.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only layouts known here require a tag, and a missing one throws RuntimeException,
            // not the IllegalArgumentException used for a wrong tag.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Indices 1 to 12 each have a case, so every known layout ends in a return or a throw
            // and none falls through.
            switch(localizedLayoutId) {
                case  1:
                    if("layout/activity_estimate_picker_0".equals(tag)) {
                        return new ListScreenBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_estimate_picker is invalid. Received: " + tag);
                case  2:
                    if("layout/activity_new_estimate_0".equals(tag)) {
                        return new DetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_new_estimate is invalid. Received: " + tag);
                case  3:
                    if("layout/fragment_deposit_payment_link_0".equals(tag)) {
                        return new EmptyStateBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_deposit_payment_link is invalid. Received: " + tag);
                case  4:
                    if("layout/fragment_deposit_payment_picker_0".equals(tag)) {
                        return new EditFormBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_deposit_payment_picker is invalid. Received: " + tag);
                case  5:
                    if("layout/fragment_estimate_activities_0".equals(tag)) {
                        return new ListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_estimate_activities is invalid. Received: " + tag);
                case  6:
                    if("layout/fragment_estimate_detail_0".equals(tag)) {
                        return new SwipeRefreshListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_estimate_detail is invalid. Received: " + tag);
                case  7:
                    if("layout/fragment_estimate_notes_0".equals(tag)) {
                        return new FabListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_estimate_notes is invalid. Received: " + tag);
                case  8:
                    // With the tag "layout/fragment_estimates_0" this builds a JobsListBinding,
                    // because the binding class is fixed per layout and not derived from the
                    // layout name.
                    if("layout/fragment_estimates_0".equals(tag)) {
                        return new JobsListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_estimates is invalid. Received: " + tag);
                case  9:
                    if("layout/item_estimate_activity_estimate_picker_0".equals(tag)) {
                        return new CardSummaryBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_estimate_activity_estimate_picker is invalid. Received: " + tag);
                case  10:
                    if("layout/item_estimate_activity_fragment_estimate_activities_0".equals(tag)) {
                        // AvatarCardBinding is imported from estimatebindings rather than
                        // app.ui.binding, so that import decides which class is built for this
                        // layout.
                        return new AvatarCardBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_estimate_activity_fragment_estimate_activities is invalid. Received: " + tag);
                case  11:
                    if("layout/item_estimate_detail_activity_estimate_detail_0".equals(tag)) {
                        return new EstimateStatusBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_estimate_detail_activity_estimate_detail is invalid. Received: " + tag);
                case  12:
                    if("layout/item_estimate_fragment_estimates_0".equals(tag)) {
                        return new TaggedDetailsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_estimate_fragment_estimates is invalid. Received: " + tag);
            }
        }
        // Only index 0, meaning the layout is not in the table, gets here.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The array form returns null for every input. Its only effects are the tag check on
        // views[0] for a known layout and a NullPointerException if views[0] is null.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdsByBr.get(layoutId);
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
        // Returns 0 for null without touching EstimateLayoutTags, so its static initializer does
        // not run for a null tag.
        if(tag == null) {
            return 0;
        }
        // Example: "layout/fragment_estimate_detail_0" yields LayoutRes.fragment_estimate_detail,
        // while any string not among the twelve yields 0, the same value used for a null tag.
        Integer tmpVal = EstimateLayoutTags.idsByTag.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // This module declares no binding ids of its own, so every id is left to the
        // dependency mappers.
        return null;
    }

    // Layout resource ids keyed by their view tag.
    private static class EstimateLayoutTags {
        /**
         * Twelve tag strings, each identical to the literal compared in the matching getDataBinder
         * case. The nested class loads and fills this map on its first access.
         */
        static final HashMap<String, Integer> idsByTag = new HashMap<String, Integer>(12);

        static {
            idsByTag.put("layout/activity_estimate_picker_0", LayoutRes.activity_estimate_picker);
            idsByTag.put("layout/activity_new_estimate_0", LayoutRes.activity_new_estimate);
            idsByTag.put("layout/fragment_deposit_payment_link_0", LayoutRes.fragment_deposit_payment_link);
            idsByTag.put("layout/fragment_deposit_payment_picker_0", LayoutRes.fragment_deposit_payment_picker);
            idsByTag.put("layout/fragment_estimate_activities_0", LayoutRes.fragment_estimate_activities);
            idsByTag.put("layout/fragment_estimate_detail_0", LayoutRes.fragment_estimate_detail);
            idsByTag.put("layout/fragment_estimate_notes_0", LayoutRes.fragment_estimate_notes);
            idsByTag.put("layout/fragment_estimates_0", LayoutRes.fragment_estimates);
            idsByTag.put("layout/item_estimate_activity_estimate_picker_0", LayoutRes.item_estimate_activity_estimate_picker);
            idsByTag.put("layout/item_estimate_activity_fragment_estimate_activities_0", LayoutRes.item_estimate_activity_fragment_estimate_activities);
            idsByTag.put("layout/item_estimate_detail_activity_estimate_detail_0", LayoutRes.item_estimate_detail_activity_estimate_detail);
            idsByTag.put("layout/item_estimate_fragment_estimates_0", LayoutRes.item_estimate_fragment_estimates);
        }
    }
}
