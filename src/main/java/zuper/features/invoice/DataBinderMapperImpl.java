/*
 * Resolves data binding objects for the invoice module's fifteen layouts. getDataBinder turns a
 * layout resource id into a local key from 1 to 15 through layoutIdsByKey. It then checks the root
 * view's tag against the exact "layout/<name>_0" string for that layout and constructs the
 * matching binding class. getLayoutId does the reverse lookup from tag to layout id, and layout
 * ids missing from the table give null. Adding or renaming a layout means keeping the key
 * constant, the SparseIntArray entry, the switch case and the tag table in step.
 */
package zuper.features.invoice;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import layouts.InvoiceLayoutIds;

import app.binding5.CardItemBindingImpl;
import app.binding5.FlexCardBindingImpl;
import app.binding5.EstimateDetailBindingImpl;
import app.binding5.FragmentInvoiceActivitiesBinding;
import app.binding5.FragmentInvoiceDetailBinding;
import app.binding5.FabListBindingImpl;
import app.binding5.InvoiceStatusBindingImpl;
import app.binding5.ItemInvoiceFragmentInvoicesBinding;
import app.binding5.ItemInvoicePricingActivityInvoiceDetailBinding;
import app.binding5.LottieButtonsBindingImpl;
import app.binding5.LottieCardBindingImpl;
import app.binding5.FormBindingImpl;
import app.binding5.FragmentInvoicesBinding2;
import app.binding5.ItemEstimateDetailFragmentInvoiceDetailBinding;
import app.binding5.ListScreenBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys start at 1 because SparseIntArray.get returns 0 for an absent id, so 0 means "not an
   * invoice layout" and must never be used as a key.
   */
  private static final int LAYOUT_ACTIVITYINVOICEPICKER = 1;
  private static final int LAYOUT_ACTIVITYNEWINVOICE = 2;
  private static final int LAYOUT_FRAGMENTINVOICEACTIVITIES = 3;
  private static final int LAYOUT_FRAGMENTINVOICEDETAIL = 4;
  private static final int LAYOUT_FRAGMENTINVOICENOTES = 5;
  private static final int LAYOUT_FRAGMENTINVOICEPAYMENTALERT = 6;
  private static final int LAYOUT_FRAGMENTINVOICEPAYMENTLINK = 7;
  private static final int LAYOUT_FRAGMENTINVOICEPAYMENTPICKER = 8;
  private static final int LAYOUT_FRAGMENTINVOICES = 9;
  private static final int LAYOUT_ITEMESTIMATEDETAILFRAGMENTINVOICEDETAIL = 10;
  private static final int LAYOUT_ITEMINVOICEACTIVITYFRAGMENTINVOICEACTIVITIES = 11;
  private static final int LAYOUT_ITEMINVOICEACTIVITYINVOICEPICKER = 12;
  private static final int LAYOUT_ITEMINVOICEDETAILACTIVITYINVOICEDETAIL = 13;
  private static final int LAYOUT_ITEMINVOICEFRAGMENTINVOICES = 14;
  private static final int LAYOUT_ITEMINVOICEPRICINGACTIVITYINVOICEDETAIL = 15;

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns a new instance of each of ten other DataBinderMapperImpl classes: one from the data
    // binding base adapters, the rest from other packages. The capacity matches the ten adds, and
    // layouts registered in those mappers are absent from this one's table.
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

  /**
   * Maps resource ids, which are not contiguous, to the dense keys 1 to 15 that the switch in
   * getDataBinder uses.
   */
  private static final SparseIntArray layoutIdsByKey = new SparseIntArray(15);
  static {
    layoutIdsByKey.put(InvoiceLayoutIds.activity_invoice_picker, LAYOUT_ACTIVITYINVOICEPICKER);
    layoutIdsByKey.put(InvoiceLayoutIds.activity_new_invoice, LAYOUT_ACTIVITYNEWINVOICE);
    layoutIdsByKey.put(InvoiceLayoutIds.fragment_invoice_activities, LAYOUT_FRAGMENTINVOICEACTIVITIES);
    layoutIdsByKey.put(InvoiceLayoutIds.fragment_invoice_detail, LAYOUT_FRAGMENTINVOICEDETAIL);
    layoutIdsByKey.put(InvoiceLayoutIds.fragment_invoice_notes, LAYOUT_FRAGMENTINVOICENOTES);
    layoutIdsByKey.put(InvoiceLayoutIds.fragment_invoice_payment_alert, LAYOUT_FRAGMENTINVOICEPAYMENTALERT);
    layoutIdsByKey.put(InvoiceLayoutIds.fragment_invoice_payment_link, LAYOUT_FRAGMENTINVOICEPAYMENTLINK);
    layoutIdsByKey.put(InvoiceLayoutIds.fragment_invoice_payment_picker, LAYOUT_FRAGMENTINVOICEPAYMENTPICKER);
    layoutIdsByKey.put(InvoiceLayoutIds.fragment_invoices, LAYOUT_FRAGMENTINVOICES);
    layoutIdsByKey.put(InvoiceLayoutIds.item_estimate_detail_fragment_invoice_detail, LAYOUT_ITEMESTIMATEDETAILFRAGMENTINVOICEDETAIL);
    layoutIdsByKey.put(InvoiceLayoutIds.item_invoice_activity_fragment_invoice_activities, LAYOUT_ITEMINVOICEACTIVITYFRAGMENTINVOICEACTIVITIES);
    layoutIdsByKey.put(InvoiceLayoutIds.item_invoice_activity_invoice_picker, LAYOUT_ITEMINVOICEACTIVITYINVOICEPICKER);
    layoutIdsByKey.put(InvoiceLayoutIds.item_invoice_detail_activity_invoice_detail, LAYOUT_ITEMINVOICEDETAILACTIVITYINVOICEDETAIL);
    layoutIdsByKey.put(InvoiceLayoutIds.item_invoice_fragment_invoices, LAYOUT_ITEMINVOICEFRAGMENTINVOICES);
    layoutIdsByKey.put(InvoiceLayoutIds.item_invoice_pricing_activity_invoice_detail, LAYOUT_ITEMINVOICEPRICINGACTIVITYINVOICEDETAIL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, InvoiceLayoutIds.fragment_invoice_notes gives 5; any id not registered above
    // gives 0, skips the block and returns null.
    int localizedLayoutId = layoutIdsByKey.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag holds the layout name plus the "_0" suffix and is compared exactly, so a view
      // inflated from another layout is not bound with the wrong class.
      final Object tag = view.getTag();
      if(tag == null) {
        // A mapped layout whose view has no tag is an error, unlike an unmapped layout id, which
        // just gives null.
        throw new RuntimeException("view must have a tag");
      }
      // Binding class names do not follow layout names. Several layouts use shared classes such as
      // ListScreenBindingImpl, FormBindingImpl or LottieCardBindingImpl, so the class built in
      // each case is the only record of which binding a layout gets.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYINVOICEPICKER: {
          if ("layout/activity_invoice_picker_0".equals(tag)) {
            // For example, layout id activity_invoice_picker gives key 1; if the tag is
            // "layout/activity_invoice_picker_0", the result is a ListScreenBindingImpl.
            return new ListScreenBindingImpl(component, view);
          }
          // Each case throws with the received tag when the key matches but the tag does not, such
          // as a tag set for a different layout.
          throw new IllegalArgumentException("The tag for activity_invoice_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWINVOICE: {
          if ("layout/activity_new_invoice_0".equals(tag)) {
            return new EstimateDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_invoice is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINVOICEACTIVITIES: {
          if ("layout/fragment_invoice_activities_0".equals(tag)) {
            return new FragmentInvoiceActivitiesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_invoice_activities is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINVOICEDETAIL: {
          if ("layout/fragment_invoice_detail_0".equals(tag)) {
            return new FragmentInvoiceDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_invoice_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINVOICENOTES: {
          if ("layout/fragment_invoice_notes_0".equals(tag)) {
            return new FabListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_invoice_notes is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINVOICEPAYMENTALERT: {
          if ("layout/fragment_invoice_payment_alert_0".equals(tag)) {
            return new LottieButtonsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_invoice_payment_alert is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINVOICEPAYMENTLINK: {
          if ("layout/fragment_invoice_payment_link_0".equals(tag)) {
            return new LottieCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_invoice_payment_link is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINVOICEPAYMENTPICKER: {
          if ("layout/fragment_invoice_payment_picker_0".equals(tag)) {
            return new FormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_invoice_payment_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINVOICES: {
          if ("layout/fragment_invoices_0".equals(tag)) {
            return new FragmentInvoicesBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_invoices is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMESTIMATEDETAILFRAGMENTINVOICEDETAIL: {
          if ("layout/item_estimate_detail_fragment_invoice_detail_0".equals(tag)) {
            return new ItemEstimateDetailFragmentInvoiceDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_estimate_detail_fragment_invoice_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINVOICEACTIVITYFRAGMENTINVOICEACTIVITIES: {
          if ("layout/item_invoice_activity_fragment_invoice_activities_0".equals(tag)) {
            // The item layouts share generic card classes too;
            // item_invoice_activity_fragment_invoice_activities gets CardItemBindingImpl, and the
            // picker item below gets FlexCardBindingImpl.
            return new CardItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_invoice_activity_fragment_invoice_activities is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINVOICEACTIVITYINVOICEPICKER: {
          if ("layout/item_invoice_activity_invoice_picker_0".equals(tag)) {
            return new FlexCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_invoice_activity_invoice_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINVOICEDETAILACTIVITYINVOICEDETAIL: {
          if ("layout/item_invoice_detail_activity_invoice_detail_0".equals(tag)) {
            return new InvoiceStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_invoice_detail_activity_invoice_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINVOICEFRAGMENTINVOICES: {
          if ("layout/item_invoice_fragment_invoices_0".equals(tag)) {
            return new ItemInvoiceFragmentInvoicesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_invoice_fragment_invoices is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINVOICEPRICINGACTIVITYINVOICEDETAIL: {
          if ("layout/item_invoice_pricing_activity_invoice_detail_0".equals(tag)) {
            return new ItemInvoicePricingActivityInvoiceDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_invoice_pricing_activity_invoice_detail is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for an unmapped layout id, because every case for keys 1 to 15 either returns
    // or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a mapped layout only the first view's tag is checked. No binding is built from several
    // root views here, so every path ends in null or in the missing-tag exception.
    int localizedLayoutId = layoutIdsByKey.get(layoutId);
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
    // A null tag and a tag missing from the table both return 0, the same "unknown" value that
    // layoutIdsByKey uses.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/fragment_invoices_0" returns InvoiceLayoutIds.fragment_invoices, which
    // getDataBinder maps to key 9.
    Integer tmpVal = InvoiceLayoutIdLookup.layoutTagIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No binding variable names are resolved here; every id maps to null.
    return null;
  }

  /**
   * Nested holder class: Java initialises it, and so fills the tag table, only when getLayoutId
   * first reads layoutTagIds, not when the mapper itself is loaded.
   */
  private static class InvoiceLayoutIdLookup {
    /**
     * Keys must equal, character for character, the tags compared in getDataBinder; otherwise
     * getLayoutId and getDataBinder disagree about which layout a tag means.
     */
    static final HashMap<String, Integer> layoutTagIds = new HashMap<String, Integer>(15);

    static {
      layoutTagIds.put("layout/activity_invoice_picker_0", InvoiceLayoutIds.activity_invoice_picker);
      layoutTagIds.put("layout/activity_new_invoice_0", InvoiceLayoutIds.activity_new_invoice);
      layoutTagIds.put("layout/fragment_invoice_activities_0", InvoiceLayoutIds.fragment_invoice_activities);
      layoutTagIds.put("layout/fragment_invoice_detail_0", InvoiceLayoutIds.fragment_invoice_detail);
      layoutTagIds.put("layout/fragment_invoice_notes_0", InvoiceLayoutIds.fragment_invoice_notes);
      layoutTagIds.put("layout/fragment_invoice_payment_alert_0", InvoiceLayoutIds.fragment_invoice_payment_alert);
      layoutTagIds.put("layout/fragment_invoice_payment_link_0", InvoiceLayoutIds.fragment_invoice_payment_link);
      layoutTagIds.put("layout/fragment_invoice_payment_picker_0", InvoiceLayoutIds.fragment_invoice_payment_picker);
      layoutTagIds.put("layout/fragment_invoices_0", InvoiceLayoutIds.fragment_invoices);
      layoutTagIds.put("layout/item_estimate_detail_fragment_invoice_detail_0", InvoiceLayoutIds.item_estimate_detail_fragment_invoice_detail);
      layoutTagIds.put("layout/item_invoice_activity_fragment_invoice_activities_0", InvoiceLayoutIds.item_invoice_activity_fragment_invoice_activities);
      layoutTagIds.put("layout/item_invoice_activity_invoice_picker_0", InvoiceLayoutIds.item_invoice_activity_invoice_picker);
      layoutTagIds.put("layout/item_invoice_detail_activity_invoice_detail_0", InvoiceLayoutIds.item_invoice_detail_activity_invoice_detail);
      layoutTagIds.put("layout/item_invoice_fragment_invoices_0", InvoiceLayoutIds.item_invoice_fragment_invoices);
      layoutTagIds.put("layout/item_invoice_pricing_activity_invoice_detail_0", InvoiceLayoutIds.item_invoice_pricing_activity_invoice_detail);
    }
  }
}
