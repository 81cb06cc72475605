/*
 * Resolves estimate and invoice layout resource ids to the binding classes built over their views,
 * and tag strings back to layout ids. A layout id goes through the static
 * INTERNAL_LAYOUT_ID_LOOKUP to a local index from 1 to 16. getDataBinder switches on that index,
 * requires the root view's tag to equal the one string expected for that layout, and constructs
 * the matching binding. getLayoutId runs the other way through the nested DorvaVanTagLookup map.
 * The index constants, the SparseIntArray, the switch arms and sKeys must stay in step; a layout
 * present in one and absent from another yields null, 0 or a tag mismatch.
 */
package zuper.features.estimate_invoice_common;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.resources.ids2.DorvaVanLayoutIds;

import app.databinding3.ActivityHistoryBindingImpl;
import app.databinding3.CardTextBinding;
import app.databinding3.FragmentAddCustomEstimateItemBinding;
import app.databinding3.FragmentNewEstimateNoteBinding;
import app.databinding3.HistoryDetailBindingImpl;
import app.databinding3.ItemAttachmentBinding;
import app.databinding3.ItemCustomerDetailActivityEstimateDetailBinding;
import app.databinding3.ItemDetailBindingImpl;
import app.databinding3.ItemEstimateDetailActivityJobDorvaVanBinding;
import app.databinding3.ItemEstimateItemActivityNewEstimateBinding;
import app.databinding3.ItemEstimateNoteFragmentEstimateNotesBinding;
import app.databinding3.ItemViewDorvaVanAttachmentsBinding;
import app.databinding3.ItemViewDorvaVanLineItemsBinding;
import estimateinvoicebinding.ListScreenBinding;
import app.databinding3.ProfileFormBindingImpl;
import app.databinding3.SettingsBindingImpl;

/**
 * Instances carry no fields of their own; all lookup state is static and filled once when the
 * class and its nested holder are initialized.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Numbering starts at 1 because SparseIntArray.get returns 0 for a key it does not hold, so 0 is
   * left to mean the layout id is not registered here; each constant is also the case label of one
   * switch arm.
   */
  private static final int LAYOUT_ACTIVITYADDESTIMATEITEM = 1;

  private static final int LAYOUT_ACTIVITYESTIMATEINVOICE = 2;

  private static final int LAYOUT_ACTIVITYESTIMATEINVOICENEWATTACHMENT = 3;

  private static final int LAYOUT_ACTIVITYSHAREESTIMATEINVOICE = 4;

  private static final int LAYOUT_FRAGMENTADDCUSTOMESTIMATEITEM = 5;

  private static final int LAYOUT_FRAGMENTNEWESTIMATENOTE = 6;

  private static final int LAYOUT_ITEMATTACHMENT = 7;

  private static final int LAYOUT_ITEMCUSTOMERDETAILACTIVITYESTIMATEDETAIL = 8;

  private static final int LAYOUT_ITEMESTIMATEDETAILACTIVITYJOBESTIMATEINVOICE = 9;

  private static final int LAYOUT_ITEMESTIMATEITEMACTIVITYNEWESTIMATE = 10;

  private static final int LAYOUT_ITEMESTIMATENOTEFRAGMENTESTIMATENOTES = 11;

  private static final int LAYOUT_ITEMINVOICEDETAILACTIVITYJOBESTIMATEINVOICE = 12;

  private static final int LAYOUT_ITEMJOBDETAILACTIVITYESTIMATEDETAIL = 13;

  private static final int LAYOUT_ITEMLINEITEM = 14;

  private static final int LAYOUT_ITEMVIEWESTIMATEINVOICEATTACHMENTS = 15;

  /**
   * Highest local index, equal to the capacity given to INTERNAL_LAYOUT_ID_LOOKUP and sKeys.
   */
  private static final int LAYOUT_ITEMVIEWESTIMATEINVOICELINEITEMS = 16;

  // Maps resource layout ids to the local indices used by getDataBinder.
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    // Keys are DorvaVanLayoutIds values and values are the local indices. Each pair needs
    // one switch case and one sKeys entry.
    INTERNAL_LAYOUT_ID_LOOKUP.put(DorvaVanLayoutIds.ACTIVITY_ADD_ESTIMATE_ITEM, LAYOUT_ACTIVITYADDESTIMATEITEM);
        // The order of these puts does not affect lookups, since SparseIntArray keeps its keys
        // sorted and searches them by binary search.
        INTERNAL_LAYOUT_ID_LOOKUP.put(DorvaVanLayoutIds.ACTIVITY_ESTIMATE_INVOICE, LAYOUT_ACTIVITYESTIMATEINVOICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(DorvaVanLayoutIds.ACTIVITY_ESTIMATE_INVOICE_NEW_ATTACHMENT, LAYOUT_ACTIVITYESTIMATEINVOICENEWATTACHMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(DorvaVanLayoutIds.ACTIVITY_SHARE_ESTIMATE_INVOICE, LAYOUT_ACTIVITYSHAREESTIMATEINVOICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(DorvaVanLayoutIds.FRAGMENT_ADD_CUSTOM_ESTIMATE_ITEM, LAYOUT_FRAGMENTADDCUSTOMESTIMATEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(DorvaVanLayoutIds.FRAGMENT_NEW_ESTIMATE_NOTE, LAYOUT_FRAGMENTNEWESTIMATENOTE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(DorvaVanLayoutIds.ITEM_ATTACHMENT, LAYOUT_ITEMATTACHMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(DorvaVanLayoutIds.ITEM_CUSTOMER_DETAIL_ACTIVITY_ESTIMATE_DETAIL, LAYOUT_ITEMCUSTOMERDETAILACTIVITYESTIMATEDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(DorvaVanLayoutIds.ITEM_ESTIMATE_DETAIL_ACTIVITY_JOB_ESTIMATE_INVOICE, LAYOUT_ITEMESTIMATEDETAILACTIVITYJOBESTIMATEINVOICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(DorvaVanLayoutIds.ITEM_ESTIMATE_ITEM_ACTIVITY_NEW_ESTIMATE, LAYOUT_ITEMESTIMATEITEMACTIVITYNEWESTIMATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(DorvaVanLayoutIds.ITEM_ESTIMATE_NOTE_FRAGMENT_ESTIMATE_NOTES, LAYOUT_ITEMESTIMATENOTEFRAGMENTESTIMATENOTES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(DorvaVanLayoutIds.ITEM_INVOICE_DETAIL_ACTIVITY_JOB_ESTIMATE_INVOICE, LAYOUT_ITEMINVOICEDETAILACTIVITYJOBESTIMATEINVOICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(DorvaVanLayoutIds.ITEM_JOB_DETAIL_ACTIVITY_ESTIMATE_DETAIL, LAYOUT_ITEMJOBDETAILACTIVITYESTIMATEDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(DorvaVanLayoutIds.ITEM_LINE_ITEM, LAYOUT_ITEMLINEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(DorvaVanLayoutIds.ITEM_VIEW_ESTIMATE_INVOICE_ATTACHMENTS, LAYOUT_ITEMVIEWESTIMATEINVOICEATTACHMENTS);
        // Every resource id put here must also appear as a value in sKeys, or getLayoutId can
        // never return it for a tag.
        INTERNAL_LAYOUT_ID_LOOKUP.put(DorvaVanLayoutIds.ITEM_VIEW_ESTIMATE_INVOICE_LINE_ITEMS, LAYOUT_ITEMVIEWESTIMATEINVOICELINEITEMS);
  }

  /**
   * Builds a new list with new mapper instances on each call, so callers get no shared list back.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The 7 only presizes the list and matches the seven adds that follow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    // The androidx base-adapters mapper comes first, and the six after it come from other
    // packages, each covering its own layouts.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.scanlibrary.DataBinderMapperImpl());
    result.add(new zuper.features.shared.DataBinderMapperImpl());
    result.add(new zuper.libraries.core.DataBinderMapperImpl());
    result.add(new zuper.libraries.data.DataBinderMapperImpl());
    result.add(new zuper.libraries.navigation.DataBinderMapperImpl());
    result.add(new zuper.libraries.utils.DataBinderMapperImpl());
    return result;
  }

  /**
   * Trace for DorvaVanLayoutIds.ITEM_LINE_ITEM: the lookup gives 14, the tag must equal
   * "layout/item_line_item_0", and an ItemDetailBindingImpl is built over the view. A layout id
   * not registered here gives 0, skips the tag check entirely and ends in null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an absent key, which the check below treats as not handled
    // here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be one of these layouts, so views of
      // unrelated layouts are never inspected.
      final Object tag = view.getTag();
      // A missing tag raises RuntimeException, while a present but different tag raises
      // IllegalArgumentException inside its arm, so the two failures can be told apart.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The lookup can only yield values 1 to 16, each has an arm, and every arm returns or
      // throws, so control never leaves this switch normally.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDESTIMATEITEM: {
          // Calling equals on the string literal lets any tag object be compared; a tag of another
          // type simply fails the match and reaches the throw.
          if("layout/activity_add_estimate_item_0".equals(tag)) {
            return new ActivityHistoryBindingImpl(component, view);
          }
          // Reached when the layout id and the view's tag name different layouts, for example a
          // view inflated from item_attachment passed with this layout's id.
          throw new IllegalArgumentException("The tag for activity_add_estimate_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYESTIMATEINVOICE: {
          if("layout/activity_estimate_invoice_0".equals(tag)) {
            return new ListScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_estimate_invoice is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYESTIMATEINVOICENEWATTACHMENT: {
          if("layout/activity_estimate_invoice_new_attachment_0".equals(tag)) {
            return new ProfileFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_estimate_invoice_new_attachment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHAREESTIMATEINVOICE: {
          if("layout/activity_share_estimate_invoice_0".equals(tag)) {
            return new SettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share_estimate_invoice is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDCUSTOMESTIMATEITEM: {
          if("layout/fragment_add_custom_estimate_item_0".equals(tag)) {
            return new FragmentAddCustomEstimateItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_custom_estimate_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWESTIMATENOTE: {
          if("layout/fragment_new_estimate_note_0".equals(tag)) {
            return new FragmentNewEstimateNoteBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_estimate_note is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMATTACHMENT: {
          if("layout/item_attachment_0".equals(tag)) {
            return new ItemAttachmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_attachment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCUSTOMERDETAILACTIVITYESTIMATEDETAIL: {
          if("layout/item_customer_detail_activity_estimate_detail_0".equals(tag)) {
            return new ItemCustomerDetailActivityEstimateDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_customer_detail_activity_estimate_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMESTIMATEDETAILACTIVITYJOBESTIMATEINVOICE: {
          if("layout/item_estimate_detail_activity_job_estimate_invoice_0".equals(tag)) {
            return new ItemEstimateDetailActivityJobDorvaVanBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_estimate_detail_activity_job_estimate_invoice is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMESTIMATEITEMACTIVITYNEWESTIMATE: {
          if("layout/item_estimate_item_activity_new_estimate_0".equals(tag)) {
            return new ItemEstimateItemActivityNewEstimateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_estimate_item_activity_new_estimate is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMESTIMATENOTEFRAGMENTESTIMATENOTES: {
          if("layout/item_estimate_note_fragment_estimate_notes_0".equals(tag)) {
            return new ItemEstimateNoteFragmentEstimateNotesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_estimate_note_fragment_estimate_notes is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINVOICEDETAILACTIVITYJOBESTIMATEINVOICE: {
          if("layout/item_invoice_detail_activity_job_estimate_invoice_0".equals(tag)) {
            return new HistoryDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_invoice_detail_activity_job_estimate_invoice is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMJOBDETAILACTIVITYESTIMATEDETAIL: {
          if("layout/item_job_detail_activity_estimate_detail_0".equals(tag)) {
            return new CardTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_job_detail_activity_estimate_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINEITEM: {
          if("layout/item_line_item_0".equals(tag)) {
            // The binding class chosen in an arm is what every inflation of that layout yields, so
            // changing it here changes every screen using the layout.
            return new ItemDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_line_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIEWESTIMATEINVOICEATTACHMENTS: {
          if("layout/item_view_estimate_invoice_attachments_0".equals(tag)) {
            return new ItemViewDorvaVanAttachmentsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_view_estimate_invoice_attachments is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIEWESTIMATEINVOICELINEITEMS: {
          if("layout/item_view_estimate_invoice_line_items_0".equals(tag)) {
            return new ItemViewDorvaVanLineItemsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_view_estimate_invoice_line_items is invalid. Received: " + tag);
        }
      }
    }
    // Returned only when the layout id is not one of the sixteen registered here.
    return null;
  }

  /**
   * Multi-root form: it looks at a tag only for a registered layout, and after that check it
   * returns null for every input because no construction follows.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is examined; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Inverse of the switch: "layout/item_attachment_0" gives DorvaVanLayoutIds.ITEM_ATTACHMENT,
   * while null or any string not in sKeys gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first access to sKeys triggers DorvaVanTagLookup's class initialization, so the map is
    // built on first use rather than when the outer class loads.
    Integer tmpVal = DorvaVanTagLookup.sKeys.get(tag);
    // Unboxing happens only after the null test; unboxing an absent key directly would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for every id; no binding-variable names are resolved by this mapper.
    return null;
  }

  /**
   * Java initializes this holder once, on first use of its field, under the class-initialization
   * lock, so concurrent first calls see a fully filled map.
   */
  private static class DorvaVanTagLookup {
    /**
     * Keys must match, character for character, the literals tested in getDataBinder, and values
     * are resource layout ids; a key spelled differently from its arm makes getLayoutId and
     * getDataBinder disagree about that layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

    static {
      sKeys.put("layout/activity_add_estimate_item_0", DorvaVanLayoutIds.ACTIVITY_ADD_ESTIMATE_ITEM);
      sKeys.put("layout/activity_estimate_invoice_0", DorvaVanLayoutIds.ACTIVITY_ESTIMATE_INVOICE);
      sKeys.put("layout/activity_estimate_invoice_new_attachment_0", DorvaVanLayoutIds.ACTIVITY_ESTIMATE_INVOICE_NEW_ATTACHMENT);
      sKeys.put("layout/activity_share_estimate_invoice_0", DorvaVanLayoutIds.ACTIVITY_SHARE_ESTIMATE_INVOICE);
      sKeys.put("layout/fragment_add_custom_estimate_item_0", DorvaVanLayoutIds.FRAGMENT_ADD_CUSTOM_ESTIMATE_ITEM);
      sKeys.put("layout/fragment_new_estimate_note_0", DorvaVanLayoutIds.FRAGMENT_NEW_ESTIMATE_NOTE);
      sKeys.put("layout/item_attachment_0", DorvaVanLayoutIds.ITEM_ATTACHMENT);
      sKeys.put("layout/item_customer_detail_activity_estimate_detail_0", DorvaVanLayoutIds.ITEM_CUSTOMER_DETAIL_ACTIVITY_ESTIMATE_DETAIL);
      sKeys.put("layout/item_estimate_detail_activity_job_estimate_invoice_0", DorvaVanLayoutIds.ITEM_ESTIMATE_DETAIL_ACTIVITY_JOB_ESTIMATE_INVOICE);
      sKeys.put("layout/item_estimate_item_activity_new_estimate_0", DorvaVanLayoutIds.ITEM_ESTIMATE_ITEM_ACTIVITY_NEW_ESTIMATE);
      sKeys.put("layout/item_estimate_note_fragment_estimate_notes_0", DorvaVanLayoutIds.ITEM_ESTIMATE_NOTE_FRAGMENT_ESTIMATE_NOTES);
      sKeys.put("layout/item_invoice_detail_activity_job_estimate_invoice_0", DorvaVanLayoutIds.ITEM_INVOICE_DETAIL_ACTIVITY_JOB_ESTIMATE_INVOICE);
      sKeys.put("layout/item_job_detail_activity_estimate_detail_0", DorvaVanLayoutIds.ITEM_JOB_DETAIL_ACTIVITY_ESTIMATE_DETAIL);
      sKeys.put("layout/item_line_item_0", DorvaVanLayoutIds.ITEM_LINE_ITEM);
      sKeys.put("layout/item_view_estimate_invoice_attachments_0", DorvaVanLayoutIds.ITEM_VIEW_ESTIMATE_INVOICE_ATTACHMENTS);
      // Sixteenth and last entry, bringing the map to the size passed to its constructor.
      sKeys.put("layout/item_view_estimate_invoice_line_items_0", DorvaVanLayoutIds.ITEM_VIEW_ESTIMATE_INVOICE_LINE_ITEMS);
    }
  }
}
