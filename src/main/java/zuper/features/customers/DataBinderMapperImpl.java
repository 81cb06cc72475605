/*
 * Resolves data-binding objects for the customer feature's 17 layouts. A caller passes a layout
 * resource id and an inflated root view. The mapper turns the id into a small index through
 * layoutIdsByBr, checks that the view's tag names the same layout, and constructs the matching
 * binding class. The reverse lookup, from tag string to layout id, runs through the nested
 * CustomerLayoutTags map. Ids and tags this mapper does not know yield null or 0, and
 * collectDependencies returns the mappers of eleven other packages.
 */
package zuper.features.customers;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.resourceids.CustomerBR;

import app.binding8.ActivityCustomerPickerBinding;
import app.binding8.FormBindingImpl;
import app.binding8.FabMenuStatesBinding;
import app.binding8.FabStatesBinding;
import app.binding8.FabRecyclerBinding;
import app.binding8.ToolbarListBindingImpl;
import app.binding8.ItemCustomerBinding;
import app.binding8.ImageCardBindingImpl;
import app.binding8.AvatarCardBindingImpl;
import app.binding8.ItemCustomerContactDetailsBinding;
import app.binding8.ItemCardBindingImpl;
import app.binding8.CardBindingImpl;
import app.binding8.ItemSummaryBinding;
import app.binding8.CardImageItemBinding;
import app.binding8.CardInfoBinding;
import app.binding8.CardTextItemBinding;
import app.binding8.ChipCardBindingImpl;

/**
 * Holds no instance state, since every lookup reads the two static tables, so any instance gives
 * the same answers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    // Maps layout resource ids to the local indices used by getDataBinder.
    private static final SparseIntArray layoutIdsByBr;

    static {
        // Capacity 17 matches the entries put below. Indices start at 1 because SparseIntArray.get
        // returns 0 for an absent key, so 0 can mean "not handled here" in getDataBinder.
        layoutIdsByBr = new SparseIntArray(17);
        // Each index must have a case in the getDataBinder switch, and each layout must also
        // appear in CustomerLayoutTags. A layout added here without a case falls out of the switch
        // and returns null.
        layoutIdsByBr.put(CustomerBR.activity_customer_picker, 1);
        layoutIdsByBr.put(CustomerBR.activity_new_customer, 2);
        layoutIdsByBr.put(CustomerBR.fragment_customer_details, 3);
        layoutIdsByBr.put(CustomerBR.fragment_customer_jobs, 4);
        layoutIdsByBr.put(CustomerBR.fragment_customer_notes, 5);
        layoutIdsByBr.put(CustomerBR.fragment_customers, 6);
        layoutIdsByBr.put(CustomerBR.item_customer, 7);
        layoutIdsByBr.put(CustomerBR.item_customer_account_manager, 8);
        layoutIdsByBr.put(CustomerBR.item_customer_asset, 9);
        layoutIdsByBr.put(CustomerBR.item_customer_contact_details, 10);
        layoutIdsByBr.put(CustomerBR.item_customer_contract, 11);
        layoutIdsByBr.put(CustomerBR.item_customer_description, 12);
        layoutIdsByBr.put(CustomerBR.item_customer_details, 13);
        layoutIdsByBr.put(CustomerBR.item_customer_fragment_customer_picker, 14);
        layoutIdsByBr.put(CustomerBR.item_customer_recurring_job, 15);
        layoutIdsByBr.put(CustomerBR.item_customer_sla, 16);
        layoutIdsByBr.put(CustomerBR.item_customer_tags, 17);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Each call allocates a new list and eleven new mapper instances, one for each of the
        // packages named below. Capacity 11 equals the number of adds.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new co.zuper.android.notes_ui_shared.DataBinderMapperImpl());
        result.add(new com.miririo.util.multipageformadapter.DataBinderMapperImpl());
        result.add(new com.miririo.util.view.DataBinderMapperImpl());
        result.add(new zuper.features.jobs_customers_common.DataBinderMapperImpl());
        result.add(new zuper.features.shared.DataBinderMapperImpl());
        result.add(new zuper.libraries.core.DataBinderMapperImpl());
        result.add(new zuper.libraries.data.DataBinderMapperImpl());
        result.add(new zuper.libraries.navigation.DataBinderMapperImpl());
        result.add(new zuper.libraries.uploadqueue.DataBinderMapperImpl());
        result.add(new zuper.libraries.utils.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An id missing from the table comes back as 0, which skips the switch and returns null.
        // For CustomerBR.item_customer the value is 7, which selects case 7 below.
        int localizedLayoutId = layoutIdsByBr.get(layoutId);
        if(localizedLayoutId > 0) {
            // A tag is required only once the id is known, so views of other layouts are never
            // inspected. A null view throws NullPointerException from getTag.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // No default branch is needed, because the table holds only 1 to 17 and each of them
            // has a case, so every positive index either returns a binding or throws.
            switch(localizedLayoutId) {
                case  1:
                    // Each layout accepts exactly one tag string. A view carrying any other
                    // string, such as the tag of a different layout, throws
                    // IllegalArgumentException instead of being treated as an unknown layout.
                    if("layout/activity_customer_picker_0".equals(tag)) {
                        return new ActivityCustomerPickerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_customer_picker is invalid. Received: " + tag);
                case  2:
                    if("layout/activity_new_customer_0".equals(tag)) {
                        // Binding classes are chosen per layout and their names need not match the
                        // layout name; the new-customer layout is served by FormBindingImpl.
                        return new FormBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_new_customer is invalid. Received: " + tag);
                case  3:
                    if("layout/fragment_customer_details_0".equals(tag)) {
                        return new FabMenuStatesBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_customer_details is invalid. Received: " + tag);
                case  4:
                    if("layout/fragment_customer_jobs_0".equals(tag)) {
                        return new FabStatesBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_customer_jobs is invalid. Received: " + tag);
                case  5:
                    if("layout/fragment_customer_notes_0".equals(tag)) {
                        return new FabRecyclerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_customer_notes is invalid. Received: " + tag);
                case  6:
                    if("layout/fragment_customers_0".equals(tag)) {
                        return new ToolbarListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_customers is invalid. Received: " + tag);
                case  7:
                    // Trace: CustomerBR.item_customer gives index 7, and the tag
                    // "layout/item_customer_0" matches, so an ItemCustomerBinding is built over
                    // the view.
                    if("layout/item_customer_0".equals(tag)) {
                        return new ItemCustomerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_customer is invalid. Received: " + tag);
                case  8:
                    if("layout/item_customer_account_manager_0".equals(tag)) {
                        return new ImageCardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_customer_account_manager is invalid. Received: " + tag);
                case  9:
                    if("layout/item_customer_asset_0".equals(tag)) {
                        return new AvatarCardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_customer_asset is invalid. Received: " + tag);
                case  10:
                    if("layout/item_customer_contact_details_0".equals(tag)) {
                        return new ItemCustomerContactDetailsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_customer_contact_details is invalid. Received: " + tag);
                case  11:
                    if("layout/item_customer_contract_0".equals(tag)) {
                        return new ItemCardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_customer_contract is invalid. Received: " + tag);
                case  12:
                    if("layout/item_customer_description_0".equals(tag)) {
                        return new CardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_customer_description is invalid. Received: " + tag);
                case  13:
                    if("layout/item_customer_details_0".equals(tag)) {
                        return new ItemSummaryBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_customer_details is invalid. Received: " + tag);
                case  14:
                    if("layout/item_customer_fragment_customer_picker_0".equals(tag)) {
                        return new CardImageItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_customer_fragment_customer_picker is invalid. Received: " + tag);
                case  15:
                    if("layout/item_customer_recurring_job_0".equals(tag)) {
                        return new CardInfoBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_customer_recurring_job is invalid. Received: " + tag);
                case  16:
                    if("layout/item_customer_sla_0".equals(tag)) {
                        return new CardTextItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_customer_sla is invalid. Received: " + tag);
                case  17:
                    if("layout/item_customer_tags_0".equals(tag)) {
                        return new ChipCardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_customer_tags is invalid. Received: " + tag);
            }
        }
        // Reached only when the index is 0, since every nonzero index returns or throws inside the
        // switch.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array yields null before any lookup, so no element is read.
        if(views == null || views.length == 0) {
            return null;
        }
        // For a layout known here, this form only checks that the first view has a tag and throws
        // when it is null. It never builds a binding, so every path returns null. A null first
        // element throws NullPointerException.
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
        // A null tag maps to 0, the same value an unknown tag gets, so callers cannot tell the two
        // apart. Returning early also avoids loading CustomerLayoutTags.
        if(tag == null) {
            return 0;
        }
        // The first access to idsByTag runs the nested class's static initializer, so the map is
        // filled on the first non-null lookup. Example: "layout/item_customer_sla_0" returns
        // CustomerBR.item_customer_sla, while "layout/item_customer_sla_1" returns 0.
        Integer tmpVal = CustomerLayoutTags.idsByTag.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Always null, so this mapper supplies no names for binding ids.
        return null;
    }

    // Layout resource ids keyed by their view tag.
    private static class CustomerLayoutTags {
        /**
         * Holds the same 17 layouts as layoutIdsByBr, keyed by the exact strings getDataBinder
         * compares against. A string changed here but not in the switch makes getLayoutId and
         * getDataBinder disagree about that layout.
         */
        static final HashMap<String, Integer> idsByTag = new HashMap<String, Integer>(17);

        static {
            idsByTag.put("layout/activity_customer_picker_0", CustomerBR.activity_customer_picker);
            idsByTag.put("layout/activity_new_customer_0", CustomerBR.activity_new_customer);
            idsByTag.put("layout/fragment_customer_details_0", CustomerBR.fragment_customer_details);
            idsByTag.put("layout/fragment_customer_jobs_0", CustomerBR.fragment_customer_jobs);
            idsByTag.put("layout/fragment_customer_notes_0", CustomerBR.fragment_customer_notes);
            idsByTag.put("layout/fragment_customers_0", CustomerBR.fragment_customers);
            idsByTag.put("layout/item_customer_0", CustomerBR.item_customer);
            idsByTag.put("layout/item_customer_account_manager_0", CustomerBR.item_customer_account_manager);
            idsByTag.put("layout/item_customer_asset_0", CustomerBR.item_customer_asset);
            idsByTag.put("layout/item_customer_contact_details_0", CustomerBR.item_customer_contact_details);
            idsByTag.put("layout/item_customer_contract_0", CustomerBR.item_customer_contract);
            idsByTag.put("layout/item_customer_description_0", CustomerBR.item_customer_description);
            idsByTag.put("layout/item_customer_details_0", CustomerBR.item_customer_details);
            idsByTag.put("layout/item_customer_fragment_customer_picker_0", CustomerBR.item_customer_fragment_customer_picker);
            idsByTag.put("layout/item_customer_recurring_job_0", CustomerBR.item_customer_recurring_job);
            idsByTag.put("layout/item_customer_sla_0", CustomerBR.item_customer_sla);
            idsByTag.put("layout/item_customer_tags_0", CustomerBR.item_customer_tags);
        }
    }
}
