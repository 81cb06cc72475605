/*
 * Turns a contract layout id and its inflated root view into the binding class for that layout,
 * and turns a root tag string back into a layout id. A lookup in layoutIdToCode selects a switch
 * case in getDataBinder, which checks the view's tag against that layout's exact string before
 * constructing the binding. ContractTagMap serves getLayoutId with the same strings, keyed to the
 * same ids. The two tables and the switch must stay in step. A code with no matching case falls
 * out of the switch and returns null, and a tag whose id is missing from layoutIdToCode gets an id
 * that never binds.
 */
package zuper.features.contracts;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import contractbindings.ActivityContractDetailBinding;
import contractbindings.ActivityContractPickerBinding;
import contractbindings.FragmentContractDetailsBinding;
import contractbindings.FragmentContractJobsBinding;
import contractbindings.FragmentContractPickerContractDetailBinding;
import contractbindings.ItemContractActivityContractPickerBinding;
import contractbindings.ItemContractAssetBinding;
import contractbindings.ItemContractAttachmentActivityContractDetailBinding;
import contractbindings.ItemContractBinding;
import contractbindings.ItemContractDetailActivityContractDetailBinding;
import contractbindings.ItemLineItemContractDetailBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Resolves bindings for the eleven contract layouts and returns null for any other layout id.
 * Unlike the broadcast mapper, its dependency list has no com.miririo.util.view mapper.
 */
public class DataBinderMapperImpl extends DataBinderMapper {


  // Maps layout resource ids to the internal codes used in getDataBinder.
  private static final SparseIntArray layoutIdToCode = new SparseIntArray(11);

  static {
    // Codes 1 to 11 follow the case labels in getDataBinder. 0 stays unused because
    // SparseIntArray.get returns 0 for a missing key.
    layoutIdToCode.put(contractresources.ContractLayouts.activity_contract_detail, 1);
    layoutIdToCode.put(contractresources.ContractLayouts.activity_contract_picker, 2);
    layoutIdToCode.put(contractresources.ContractLayouts.fragment_contract_details, 3);
    layoutIdToCode.put(contractresources.ContractLayouts.fragment_contract_jobs, 4);
    layoutIdToCode.put(contractresources.ContractLayouts.fragment_contract_picker_contract_detail, 5);
    layoutIdToCode.put(contractresources.ContractLayouts.item_contract, 6);
    layoutIdToCode.put(contractresources.ContractLayouts.item_contract_activity_contract_picker, 7);
    layoutIdToCode.put(contractresources.ContractLayouts.item_contract_asset, 8);
    layoutIdToCode.put(contractresources.ContractLayouts.item_contract_attachment_activity_contract_detail, 9);
    layoutIdToCode.put(contractresources.ContractLayouts.item_contract_detail_activity_contract_detail, 10);
    layoutIdToCode.put(contractresources.ContractLayouts.item_line_item_contract_detail, 11);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Six entries are added, one per dependency mapper, which fills the initial capacity of 6.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new zuper.features.shared.DataBinderMapperImpl());
    result.add(new zuper.libraries.core.DataBinderMapperImpl());
    result.add(new zuper.libraries.data.DataBinderMapperImpl());
    result.add(new zuper.libraries.navigation.DataBinderMapperImpl());
    result.add(new zuper.libraries.utils.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Worked case: layoutId = ContractLayouts.item_contract gives code 6. A root tagged
    // "layout/item_contract_0" yields ItemContractBinding, while a root tagged
    // "layout/item_contract_asset_0" throws IllegalArgumentException from case 6.
    int localizedLayoutId = layoutIdToCode.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The null check runs before the switch, so an untagged root for any contract layout throws
      // RuntimeException rather than IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The literal is the receiver of equals, so a tag that is not a String simply fails the
          // match and leads to the throw.
          if ("layout/activity_contract_detail_0".equals(tag)) {
            return new ActivityContractDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_contract_detail is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_contract_picker_0".equals(tag)) {
            return new ActivityContractPickerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_contract_picker is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/fragment_contract_details_0".equals(tag)) {
            return new FragmentContractDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contract_details is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/fragment_contract_jobs_0".equals(tag)) {
            return new FragmentContractJobsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contract_jobs is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/fragment_contract_picker_contract_detail_0".equals(tag)) {
            return new FragmentContractPickerContractDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contract_picker_contract_detail is invalid. Received: " + tag);
        }
        // Cases 5 to 11 follow the same pattern: each accepts exactly one tag string and throws
        // for any other.
        case  6: {
          if ("layout/item_contract_0".equals(tag)) {
            return new ItemContractBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_contract is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/item_contract_activity_contract_picker_0".equals(tag)) {
            return new ItemContractActivityContractPickerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_contract_activity_contract_picker is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/item_contract_asset_0".equals(tag)) {
            return new ItemContractAssetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_contract_asset is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/item_contract_attachment_activity_contract_detail_0".equals(tag)) {
            return new ItemContractAttachmentActivityContractDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_contract_attachment_activity_contract_detail is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/item_contract_detail_activity_contract_detail_0".equals(tag)) {
            return new ItemContractDetailActivityContractDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_contract_detail_activity_contract_detail is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/item_line_item_contract_detail_0".equals(tag)) {
            return new ItemLineItemContractDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_line_item_contract_detail is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is absent from layoutIdToCode, since every code from 1 to 11
    // returns or throws in its case.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdToCode.get(layoutId);
    // For a contract layout the first view must be tagged, yet no binding is constructed, so the
    // result is null whenever no exception is thrown.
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
    // A null tag maps to 0, which is also the result for an unknown tag, so a caller cannot tell
    // the two apart.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/fragment_contract_jobs_0" returns ContractLayouts.fragment_contract_jobs,
    // while "layout/fragment_contract_jobs_1" is absent and returns 0.
    Integer tmpCode = ContractTagMap.layoutTags.get(tag);
    return tmpCode == null ? 0 : tmpCode;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for every localId.
    String tmpVal = null;
    return tmpVal;
  }

  /**
   * Holder class: layoutTags is built in the static block when ContractTagMap is first used, which
   * first happens in getLayoutId.
   */
  private static class ContractTagMap {

    static final HashMap<String, Integer> layoutTags;

    static {
      // A capacity of 11 rounds up to a 16-slot table with a resize threshold of 12, so the eleven
      // entries go in without a resize.
      layoutTags = new HashMap<>(11);
      // Each key must equal the literal compared in the matching getDataBinder case, and each
      // value must also be a key of layoutIdToCode.
      layoutTags.put("layout/activity_contract_detail_0", contractresources.ContractLayouts.activity_contract_detail);
      layoutTags.put("layout/activity_contract_picker_0", contractresources.ContractLayouts.activity_contract_picker);
      layoutTags.put("layout/fragment_contract_details_0", contractresources.ContractLayouts.fragment_contract_details);
      layoutTags.put("layout/fragment_contract_jobs_0", contractresources.ContractLayouts.fragment_contract_jobs);
      layoutTags.put("layout/fragment_contract_picker_contract_detail_0", contractresources.ContractLayouts.fragment_contract_picker_contract_detail);
      layoutTags.put("layout/item_contract_0", contractresources.ContractLayouts.item_contract);
      layoutTags.put("layout/item_contract_activity_contract_picker_0", contractresources.ContractLayouts.item_contract_activity_contract_picker);
      layoutTags.put("layout/item_contract_asset_0", contractresources.ContractLayouts.item_contract_asset);
      layoutTags.put("layout/item_contract_attachment_activity_contract_detail_0", contractresources.ContractLayouts.item_contract_attachment_activity_contract_detail);
      layoutTags.put("layout/item_contract_detail_activity_contract_detail_0", contractresources.ContractLayouts.item_contract_detail_activity_contract_detail);
      layoutTags.put("layout/item_line_item_contract_detail_0", contractresources.ContractLayouts.item_line_item_contract_detail);
    }
  }
}
