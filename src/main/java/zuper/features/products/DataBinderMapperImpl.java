/*
 * Tells the data binding library which binding class to construct for each of this module's
 * thirteen layouts. A static block maps every LayoutIds2 resource id to a local number from 1 to
 * 13. getDataBinder switches on that number, insists that the root view carries the exact tag
 * string for the layout, and builds the paired class. getLayoutId turns a tag string back into the
 * resource id through a parallel table, so a tag such as "layout/fragment_products_0" yields
 * LayoutIds2.fragmentProducts, which then looks up to 12 and builds RefreshStatesBinding.
 * collectDependencies lists six other modules' mappers, and convertBrIdToString always returns
 * null.
 */
package zuper.features.products;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources2.LayoutIds2;

import app.ui.binding3.AddCustomItemDialogBinding;
import app.ui.binding3.AppBarCoordinatorBinding;
import app.ui.binding3.CategorySelectionFragmentBinding;
import app.ui.binding3.ConstraintStatesBinding;
import app.ui.binding3.EditProductDialogBinding;
import app.ui.binding3.ListStatesBinding;
import app.ui.binding3.ProductDetailFragmentBinding;
import app.ui.binding3.ProductFilesFragmentBinding;
import app.ui.binding3.ProductPickerActivityBinding;
import app.ui.binding3.ProductPickerItemBinding;
import app.ui.binding3.RecyclerStatesBinding;
import app.ui.binding3.RecyclerStatesBindingImpl;
import app.ui.binding3.RefreshStatesBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
  
  /**
   * Numbering starts at 1 so that the 0 returned by SparseIntArray.get for an unknown id never
   * collides with a real case. A new layout needs an unused number here, a put in the static
   * block, a switch case and a tag entry.
   */
  private static final int LAYOUT_ACTIVITYADDLINEITEM = 1;
  
  private static final int LAYOUT_ACTIVITYPRODUCTGROUPPICKER = 2;
  
  private static final int LAYOUT_ACTIVITYPRODUCTPICKER = 3;
  
  private static final int LAYOUT_DIALOGADDCUSTOMITEM = 4;
  
  private static final int LAYOUT_DIALOGEDITPRODUCT = 5;
  
  private static final int LAYOUT_FRAGMENTCATEGORYSELECTION = 6;
  
  private static final int LAYOUT_FRAGMENTPRODUCTDETAIL = 7;
  
  private static final int LAYOUT_FRAGMENTPRODUCTFILES = 8;
  
  private static final int LAYOUT_FRAGMENTPRODUCTLOCATION = 9;
  
  private static final int LAYOUT_FRAGMENTPRODUCTSELECTION = 10;
  
  private static final int LAYOUT_FRAGMENTPRODUCTTRANSACTION = 11;
  
  private static final int LAYOUT_FRAGMENTPRODUCTS = 12;
  
  private static final int LAYOUT_ITEMPRODUCTACTIVITYPRODUCTPICKER = 13;
  
  /**
   * Resource id to local number; the initial capacity of 13 equals the number of puts below.
   */
  private static final android.util.SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new android.util.SparseIntArray(13);
  
  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds2.activityAddLineItem, LAYOUT_ACTIVITYADDLINEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds2.activityProductGroupPicker, LAYOUT_ACTIVITYPRODUCTGROUPPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds2.activityProductPicker, LAYOUT_ACTIVITYPRODUCTPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds2.dialogAddCustomItem, LAYOUT_DIALOGADDCUSTOMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds2.dialogEditProduct, LAYOUT_DIALOGEDITPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds2.fragmentCategorySelection, LAYOUT_FRAGMENTCATEGORYSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds2.fragmentProductDetail, LAYOUT_FRAGMENTPRODUCTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds2.fragmentProductFiles, LAYOUT_FRAGMENTPRODUCTFILES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds2.fragmentProductLocation, LAYOUT_FRAGMENTPRODUCTLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds2.fragmentProductSelection, LAYOUT_FRAGMENTPRODUCTSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds2.fragmentProductTransaction, LAYOUT_FRAGMENTPRODUCTTRANSACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds2.fragmentProducts, LAYOUT_FRAGMENTPRODUCTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds2.itemProductActivityProductPicker, LAYOUT_ITEMPRODUCTACTIVITYPRODUCTPICKER);
  }
  
  @Override
  public List<androidx.databinding.DataBinderMapper> collectDependencies() {
    // A new list with fresh mapper instances on every call; six adds match the capacity of 6.
    ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new zuper.features.shared.DataBinderMapperImpl());
    result.add(new zuper.libraries.core.DataBinderMapperImpl());
    result.add(new zuper.libraries.data.DataBinderMapperImpl());
    result.add(new zuper.libraries.navigation.DataBinderMapperImpl());
    result.add(new zuper.libraries.utils.DataBinderMapperImpl());
    return result;
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Ids outside this module read as 0, skip every check and reach the final null;
    // LayoutIds2.dialogEditProduct reads as 5 and selects the edit-product case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is needed for every case, so a null tag is rejected once here rather than per
      // case.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Each case builds its class only on an exact tag match and otherwise throws
        // IllegalArgumentException carrying the layout name and the tag received. Class names do
        // not always follow layout names; the pairing exists only in this switch.
        case  LAYOUT_ACTIVITYADDLINEITEM: {
          if ("layout/activity_add_line_item_0".equals(tag)) {
            return new AppBarCoordinatorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_line_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRODUCTGROUPPICKER: {
          if ("layout/activity_product_group_picker_0".equals(tag)) {
            return new ConstraintStatesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_product_group_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRODUCTPICKER: {
          if ("layout/activity_product_picker_0".equals(tag)) {
            return new ProductPickerActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_product_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGADDCUSTOMITEM: {
          if ("layout/dialog_add_custom_item_0".equals(tag)) {
            return new AddCustomItemDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_add_custom_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEDITPRODUCT: {
          if ("layout/dialog_edit_product_0".equals(tag)) {
            return new EditProductDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_edit_product is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCATEGORYSELECTION: {
          if ("layout/fragment_category_selection_0".equals(tag)) {
            return new CategorySelectionFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_category_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRODUCTDETAIL: {
          if ("layout/fragment_product_detail_0".equals(tag)) {
            return new ProductDetailFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_product_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRODUCTFILES: {
          if ("layout/fragment_product_files_0".equals(tag)) {
            return new ProductFilesFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_product_files is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRODUCTLOCATION: {
          if ("layout/fragment_product_location_0".equals(tag)) {
            return new ListStatesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_product_location is invalid. Received: " + tag);
        }
        // This layout builds RecyclerStatesBindingImpl, while fragment_product_transaction below
        // builds RecyclerStatesBinding; the two cases construct different classes.
        case  LAYOUT_FRAGMENTPRODUCTSELECTION: {
          if ("layout/fragment_product_selection_0".equals(tag)) {
            return new RecyclerStatesBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_product_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRODUCTTRANSACTION: {
          if ("layout/fragment_product_transaction_0".equals(tag)) {
            return new RecyclerStatesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_product_transaction is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRODUCTS: {
          if ("layout/fragment_products_0".equals(tag)) {
            return new RefreshStatesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_products is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPRODUCTACTIVITYPRODUCTPICKER: {
          if ("layout/item_product_activity_product_picker_0".equals(tag)) {
            return new ProductPickerItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_product_activity_product_picker is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids this module does not know, because every one of the thirteen cases
    // returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Null or empty input returns before the lookup, so views[0] is never read out of range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is tested, and there is no multi-root case, so a known id with a
      // non-null tag still returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Both a null tag and a tag missing from the table give 0, the same "no layout" value the
    // binder lookups use.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = ProductsLayoutTags.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No binding variable names are registered in this mapper, so every id maps to null.
    String tmpVal = null;
    return tmpVal;
  }

  private static class ProductsLayoutTags {
    /**
     * Must list the same thirteen layouts as INTERNAL_LAYOUT_ID_LOOKUP, with strings identical to
     * those in getDataBinder; a mismatch would let getLayoutId return an id whose tag check then
     * throws. As a nested class, it is initialised on the first getLayoutId call that reads it,
     * and its capacity of 13 matches the puts.
     */
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(13);
    static {
      tagToLayoutId.put("layout/activity_add_line_item_0", LayoutIds2.activityAddLineItem);
      tagToLayoutId.put("layout/activity_product_group_picker_0", LayoutIds2.activityProductGroupPicker);
      tagToLayoutId.put("layout/activity_product_picker_0", LayoutIds2.activityProductPicker);
      tagToLayoutId.put("layout/dialog_add_custom_item_0", LayoutIds2.dialogAddCustomItem);
      tagToLayoutId.put("layout/dialog_edit_product_0", LayoutIds2.dialogEditProduct);
      tagToLayoutId.put("layout/fragment_category_selection_0", LayoutIds2.fragmentCategorySelection);
      tagToLayoutId.put("layout/fragment_product_detail_0", LayoutIds2.fragmentProductDetail);
      tagToLayoutId.put("layout/fragment_product_files_0", LayoutIds2.fragmentProductFiles);
      tagToLayoutId.put("layout/fragment_product_location_0", LayoutIds2.fragmentProductLocation);
      tagToLayoutId.put("layout/fragment_product_selection_0", LayoutIds2.fragmentProductSelection);
      tagToLayoutId.put("layout/fragment_product_transaction_0", LayoutIds2.fragmentProductTransaction);
      tagToLayoutId.put("layout/fragment_products_0", LayoutIds2.fragmentProducts);
      tagToLayoutId.put("layout/item_product_activity_product_picker_0", LayoutIds2.itemProductActivityProductPicker);
    }
  }
}
