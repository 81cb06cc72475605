/*
 * Resolves the 23 layouts of the shared feature package into their typed binding classes and maps
 * layout tag strings back to resource ids. getDataBinder converts a resource id into a private
 * case number through layoutIds and requires the root view to carry a tag. It builds the binding
 * only when that tag equals the one string paired with the case, and an unrecognised tag for a
 * known id throws instead of returning null. Ids outside the table produce null, and
 * collectDependencies lists eight other mappers that can answer instead. The tag map in
 * InnerLayoutIdLookup mirrors layoutIds and the switch, so all three must change together.
 */
package zuper.features.shared;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sharedbindings.CustomFieldGroupieBinding;
import sharedbindings.CustomFieldImageGroupieBinding;
import sharedbindings.CustomFieldLinkTypeGroupieBinding;
import sharedbindings.CustomFieldLookUpTypeGroupieBinding;
import sharedbindings.CustomFieldSignatureGroupieBinding;
import app.binding9.HeaderBinding;
import app.binding9.ItemDetailsBinding;
import sharedbindings.JobCardBinding;
import app.binding9.NoteCardBindingImpl;
import app.binding9.NoteImageBindingImpl;
import app.binding9.NoteSummaryBinding;
import app.binding9.NoteSummaryCopyBinding;
import sharedbindings.ProductFragmentProductsBinding;
import sharedbindings.ProductSerialNumberBinding;
import sharedbindings.SelectAccountManagerBinding;
import app.binding9.SummaryBindingImpl;
import app.binding9.UserHeaderBinding;
import sharedbindings.MultipleImageNoteBinding;
import sharedbindings.DocumentNoteBinding;
import app.binding9.DetailBindingImpl;
import sharedbindings.ImageNoteBinding;
import sharedbindings.AudioNoteBinding;
import sharedbindings.CustomFieldTitleBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Case numbers run from 1 to 23 in the alphabetical order of the layout names and are used only
   * to select a switch branch. 0 is left unused because it is what a missing key returns from
   * layoutIds.
   */
  private static final int LAYOUT_BOTTOMSHEETMASTERPRODUCTSELECTION = 1;

  private static final int LAYOUT_ITEMAUDIONOTE = 2;

  private static final int LAYOUT_ITEMCUSTOMFIELDGROUPIE = 3;

  private static final int LAYOUT_ITEMCUSTOMFIELDIMAGEGROUPIE = 4;

  private static final int LAYOUT_ITEMCUSTOMFIELDLINKTYPEGROUPIE = 5;

  private static final int LAYOUT_ITEMCUSTOMFIELDLOOKUPTYPEGROUPIE = 6;

  private static final int LAYOUT_ITEMCUSTOMFIELDSIGNATUREGROUPIE = 7;

  private static final int LAYOUT_ITEMCUSTOMFIELDTITLE = 8;

  private static final int LAYOUT_ITEMDOCUMENTNOTE = 9;

  private static final int LAYOUT_ITEMHORIZONTALBARCHARTROWITEM = 10;

  private static final int LAYOUT_ITEMIMAGENOTE = 11;

  private static final int LAYOUT_ITEMJOBCARD = 12;

  private static final int LAYOUT_ITEMMULTIPLEIMAGENOTE = 13;

  private static final int LAYOUT_ITEMPRODUCTFRAGMENTPRODUCTS = 14;

  private static final int LAYOUT_ITEMSELECTACCOUNTMANAGER = 15;

  private static final int LAYOUT_ITEMTEXTNOTE = 16;

  private static final int LAYOUT_ITEMVIDEONOTE = 17;

  private static final int LAYOUT_LAYOUTCUSTOMERLOOKUPFORMITEM = 18;

  private static final int LAYOUT_LAYOUTESTIMATELOOKUPFORMITEM = 19;

  private static final int LAYOUT_LAYOUTINVOICELOOKUPFORMITEM = 20;

  private static final int LAYOUT_LAYOUTJOBLOOKUPFORMITEM = 21;

  private static final int LAYOUT_LAYOUTNOTEHEADER = 22;

  /**
   * The highest case number, 23, equals the count of puts in the static block and of entries in
   * sKeys.
   */
  private static final int LAYOUT_LAYOUTPRODUCTSERIALNUMBER = 23;

  /**
   * The starting capacity of 23 equals the number of layouts put below, so filling the array needs
   * no growth.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(23);

  static {
    // Keys are resource ids from sharedlayouts.LayoutIds and values are the case numbers above. A
    // second put with the same key replaces the first, so two layouts sharing an id would leave
    // one of them unreachable.
    layoutIds.put(sharedlayouts.LayoutIds.BOTTOM_SHEET_MASTER_PRODUCT_SELECTION, LAYOUT_BOTTOMSHEETMASTERPRODUCTSELECTION);
    layoutIds.put(sharedlayouts.LayoutIds.ITEM_AUDIO_NOTE, LAYOUT_ITEMAUDIONOTE);
    layoutIds.put(sharedlayouts.LayoutIds.ITEM_CUSTOM_FIELD_GROUPIE, LAYOUT_ITEMCUSTOMFIELDGROUPIE);
    layoutIds.put(sharedlayouts.LayoutIds.ITEM_CUSTOM_FIELD_IMAGE_GROUPIE, LAYOUT_ITEMCUSTOMFIELDIMAGEGROUPIE);
    layoutIds.put(sharedlayouts.LayoutIds.ITEM_CUSTOM_FIELD_LINK_TYPE_GROUPIE, LAYOUT_ITEMCUSTOMFIELDLINKTYPEGROUPIE);
    layoutIds.put(sharedlayouts.LayoutIds.ITEM_CUSTOM_FIELD_LOOK_UP_TYPE_GROUPIE, LAYOUT_ITEMCUSTOMFIELDLOOKUPTYPEGROUPIE);
    layoutIds.put(sharedlayouts.LayoutIds.ITEM_CUSTOM_FIELD_SIGNATURE_GROUPIE, LAYOUT_ITEMCUSTOMFIELDSIGNATUREGROUPIE);
    layoutIds.put(sharedlayouts.LayoutIds.ITEM_CUSTOM_FIELD_TITLE, LAYOUT_ITEMCUSTOMFIELDTITLE);
    layoutIds.put(sharedlayouts.LayoutIds.ITEM_DOCUMENT_NOTE, LAYOUT_ITEMDOCUMENTNOTE);
    layoutIds.put(sharedlayouts.LayoutIds.ITEM_HORIZONTAL_BAR_CHART_ROW_ITEM, LAYOUT_ITEMHORIZONTALBARCHARTROWITEM);
    layoutIds.put(sharedlayouts.LayoutIds.ITEM_IMAGE_NOTE, LAYOUT_ITEMIMAGENOTE);
    layoutIds.put(sharedlayouts.LayoutIds.ITEM_JOB_CARD, LAYOUT_ITEMJOBCARD);
    layoutIds.put(sharedlayouts.LayoutIds.ITEM_MULTIPLE_IMAGE_NOTE, LAYOUT_ITEMMULTIPLEIMAGENOTE);
    layoutIds.put(sharedlayouts.LayoutIds.ITEM_PRODUCT_FRAGMENT_PRODUCTS, LAYOUT_ITEMPRODUCTFRAGMENTPRODUCTS);
    layoutIds.put(sharedlayouts.LayoutIds.ITEM_SELECT_ACCOUNT_MANAGER, LAYOUT_ITEMSELECTACCOUNTMANAGER);
    layoutIds.put(sharedlayouts.LayoutIds.ITEM_TEXT_NOTE, LAYOUT_ITEMTEXTNOTE);
    layoutIds.put(sharedlayouts.LayoutIds.ITEM_VIDEO_NOTE, LAYOUT_ITEMVIDEONOTE);
    layoutIds.put(sharedlayouts.LayoutIds.LAYOUT_CUSTOMER_LOOK_UP_FORM_ITEM, LAYOUT_LAYOUTCUSTOMERLOOKUPFORMITEM);
    layoutIds.put(sharedlayouts.LayoutIds.LAYOUT_ESTIMATE_LOOK_UP_FORM_ITEM, LAYOUT_LAYOUTESTIMATELOOKUPFORMITEM);
    layoutIds.put(sharedlayouts.LayoutIds.LAYOUT_INVOICE_LOOK_UP_FORM_ITEM, LAYOUT_LAYOUTINVOICELOOKUPFORMITEM);
    layoutIds.put(sharedlayouts.LayoutIds.LAYOUT_JOB_LOOK_UP_FORM_ITEM, LAYOUT_LAYOUTJOBLOOKUPFORMITEM);
    layoutIds.put(sharedlayouts.LayoutIds.LAYOUT_NOTE_HEADER, LAYOUT_LAYOUTNOTEHEADER);
    layoutIds.put(sharedlayouts.LayoutIds.LAYOUT_PRODUCT_SERIAL_NUMBER, LAYOUT_LAYOUTPRODUCTSERIALNUMBER);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Built fresh on every call; the capacity of 8 matches the eight add calls.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    // The base adapters mapper is added first, followed by the other library mappers and then the
    // four libraries packages, and the returned list keeps this insertion order.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.xinlan.imageeditlibray.DataBinderMapperImpl());
    result.add(new com.miririo.util.multipageformadapter.DataBinderMapperImpl());
    result.add(new com.miririo.util.view.DataBinderMapperImpl());
    result.add(new zuper.libraries.core.DataBinderMapperImpl());
    result.add(new zuper.libraries.data.DataBinderMapperImpl());
    result.add(new zuper.libraries.navigation.DataBinderMapperImpl());
    result.add(new zuper.libraries.utils.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Worked case: sharedlayouts.LayoutIds.ITEM_JOB_CARD maps to 12 and selects the
    // LAYOUT_ITEMJOBCARD branch, while an id put by no line of the static block maps to 0.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Only ids found in the table read the tag, so an unknown id on an untagged view returns null
    // instead of throwing.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known id on a view without a tag cannot be matched to any layout, so this is raised
      // before the switch.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each of the 23 stored values has its own case, and every case ends in return or throw, so
      // no branch falls through into the next.
      switch(localizedLayoutId) {
        case  LAYOUT_BOTTOMSHEETMASTERPRODUCTSELECTION: {
          // Each case compares against exactly one tag, and with the literal first equals is
          // simply false when the tag is not a String.
          if ("layout/bottom_sheet_master_product_selection_0".equals(tag)) {
            // The binding class for each layout is fixed only by this switch, so changing which
            // class a layout uses means editing the matching case.
            return new ItemDetailsBinding(bindingComponent, view);
          }
          // The message names the expected layout and the received tag, so a view inflated from
          // another layout but passed with this id is reported instead of being bound.
          throw new IllegalArgumentException("The tag for bottom_sheet_master_product_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAUDIONOTE: {
          if ("layout/item_audio_note_0".equals(tag)) {
            return new AudioNoteBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_audio_note is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCUSTOMFIELDGROUPIE: {
          if ("layout/item_custom_field_groupie_0".equals(tag)) {
            return new CustomFieldGroupieBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_custom_field_groupie is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCUSTOMFIELDIMAGEGROUPIE: {
          if ("layout/item_custom_field_image_groupie_0".equals(tag)) {
            return new CustomFieldImageGroupieBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_custom_field_image_groupie is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCUSTOMFIELDLINKTYPEGROUPIE: {
          if ("layout/item_custom_field_link_type_groupie_0".equals(tag)) {
            return new CustomFieldLinkTypeGroupieBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_custom_field_link_type_groupie is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCUSTOMFIELDLOOKUPTYPEGROUPIE: {
          if ("layout/item_custom_field_look_up_type_groupie_0".equals(tag)) {
            return new CustomFieldLookUpTypeGroupieBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_custom_field_look_up_type_groupie is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCUSTOMFIELDSIGNATUREGROUPIE: {
          if ("layout/item_custom_field_signature_groupie_0".equals(tag)) {
            return new CustomFieldSignatureGroupieBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_custom_field_signature_groupie is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCUSTOMFIELDTITLE: {
          if ("layout/item_custom_field_title_0".equals(tag)) {
            return new CustomFieldTitleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_custom_field_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDOCUMENTNOTE: {
          if ("layout/item_document_note_0".equals(tag)) {
            return new DocumentNoteBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_document_note is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHORIZONTALBARCHARTROWITEM: {
          if ("layout/item_horizontal_bar_chart_row_item_0".equals(tag)) {
            return new DetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_horizontal_bar_chart_row_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMAGENOTE: {
          if ("layout/item_image_note_0".equals(tag)) {
            return new ImageNoteBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_image_note is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMJOBCARD: {
          if ("layout/item_job_card_0".equals(tag)) {
            // Worked case: id ITEM_JOB_CARD with the tag "layout/item_job_card_0" returns a
            // JobCardBinding. The same id with "layout/item_text_note_0" throws a message naming
            // item_job_card, even though that tag is valid for case 16.
            return new JobCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_job_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMULTIPLEIMAGENOTE: {
          if ("layout/item_multiple_image_note_0".equals(tag)) {
            return new MultipleImageNoteBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_multiple_image_note is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPRODUCTFRAGMENTPRODUCTS: {
          if ("layout/item_product_fragment_products_0".equals(tag)) {
            return new ProductFragmentProductsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_product_fragment_products is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSELECTACCOUNTMANAGER: {
          if ("layout/item_select_account_manager_0".equals(tag)) {
            return new SelectAccountManagerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_select_account_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTEXTNOTE: {
          if ("layout/item_text_note_0".equals(tag)) {
            return new NoteCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_text_note is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIDEONOTE: {
          if ("layout/item_video_note_0".equals(tag)) {
            return new NoteImageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_video_note is invalid. Received: " + tag);
        }
        // Cases 18 to 21 cover the four look-up form item layouts. Each accepts only its own tag,
        // so views cannot be swapped between these ids.
        case  LAYOUT_LAYOUTCUSTOMERLOOKUPFORMITEM: {
          if ("layout/layout_customer_look_up_form_item_0".equals(tag)) {
            return new SummaryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_customer_look_up_form_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTESTIMATELOOKUPFORMITEM: {
          if ("layout/layout_estimate_look_up_form_item_0".equals(tag)) {
            return new HeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_estimate_look_up_form_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINVOICELOOKUPFORMITEM: {
          if ("layout/layout_invoice_look_up_form_item_0".equals(tag)) {
            return new NoteSummaryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_invoice_look_up_form_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTJOBLOOKUPFORMITEM: {
          if ("layout/layout_job_look_up_form_item_0".equals(tag)) {
            return new NoteSummaryCopyBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_job_look_up_form_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNOTEHEADER: {
          if ("layout/layout_note_header_0".equals(tag)) {
            return new UserHeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_note_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPRODUCTSERIALNUMBER: {
          if ("layout/layout_product_serial_number_0".equals(tag)) {
            return new ProductSerialNumberBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_product_serial_number is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutIds has no entry for the id, which tells the caller that this mapper
    // does not handle the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Checked before views[0] is indexed, so an empty array cannot cause an out-of-range read.
    if(views == null || views.length == 0) {
      return null;
    }
    // For the 23 known ids only the first view's tag is checked, and no binding is built from the
    // array for any id. The method therefore returns null in every case unless that tag is null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // The result is null whether the id is known or not.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0 without loading InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    // The first call here runs the nested class's static block. A tag that is not one of its 23
    // keys, for example "layout/item_job_card_1", yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing happens only after the null check, so a missing key cannot throw here.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Always null for any localId.
    String tmpVal = null;
    return tmpVal;
  }

  /**
   * Kept in a nested class so that the 23-entry map is built on the first lookup, not when the
   * mapper is created.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Every key here is also one of the literals tested in getDataBinder. Each value is the
     * resource id that layoutIds maps to the case accepting that same literal.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(23);

    static {
      // Worked case: "layout/bottom_sheet_master_product_selection_0" gives
      // BOTTOM_SHEET_MASTER_PRODUCT_SELECTION, which layoutIds maps to 1, and case 1 accepts
      // exactly this tag. Passing the id returned by getLayoutId to getDataBinder with this tag
      // therefore returns an ItemDetailsBinding.
      sKeys.put("layout/bottom_sheet_master_product_selection_0", sharedlayouts.LayoutIds.BOTTOM_SHEET_MASTER_PRODUCT_SELECTION);
      sKeys.put("layout/item_audio_note_0", sharedlayouts.LayoutIds.ITEM_AUDIO_NOTE);
      sKeys.put("layout/item_custom_field_groupie_0", sharedlayouts.LayoutIds.ITEM_CUSTOM_FIELD_GROUPIE);
      sKeys.put("layout/item_custom_field_image_groupie_0", sharedlayouts.LayoutIds.ITEM_CUSTOM_FIELD_IMAGE_GROUPIE);
      sKeys.put("layout/item_custom_field_link_type_groupie_0", sharedlayouts.LayoutIds.ITEM_CUSTOM_FIELD_LINK_TYPE_GROUPIE);
      sKeys.put("layout/item_custom_field_look_up_type_groupie_0", sharedlayouts.LayoutIds.ITEM_CUSTOM_FIELD_LOOK_UP_TYPE_GROUPIE);
      sKeys.put("layout/item_custom_field_signature_groupie_0", sharedlayouts.LayoutIds.ITEM_CUSTOM_FIELD_SIGNATURE_GROUPIE);
      sKeys.put("layout/item_custom_field_title_0", sharedlayouts.LayoutIds.ITEM_CUSTOM_FIELD_TITLE);
      sKeys.put("layout/item_document_note_0", sharedlayouts.LayoutIds.ITEM_DOCUMENT_NOTE);
      sKeys.put("layout/item_horizontal_bar_chart_row_item_0", sharedlayouts.LayoutIds.ITEM_HORIZONTAL_BAR_CHART_ROW_ITEM);
      sKeys.put("layout/item_image_note_0", sharedlayouts.LayoutIds.ITEM_IMAGE_NOTE);
      sKeys.put("layout/item_job_card_0", sharedlayouts.LayoutIds.ITEM_JOB_CARD);
      sKeys.put("layout/item_multiple_image_note_0", sharedlayouts.LayoutIds.ITEM_MULTIPLE_IMAGE_NOTE);
      sKeys.put("layout/item_product_fragment_products_0", sharedlayouts.LayoutIds.ITEM_PRODUCT_FRAGMENT_PRODUCTS);
      sKeys.put("layout/item_select_account_manager_0", sharedlayouts.LayoutIds.ITEM_SELECT_ACCOUNT_MANAGER);
      sKeys.put("layout/item_text_note_0", sharedlayouts.LayoutIds.ITEM_TEXT_NOTE);
      sKeys.put("layout/item_video_note_0", sharedlayouts.LayoutIds.ITEM_VIDEO_NOTE);
      sKeys.put("layout/layout_customer_look_up_form_item_0", sharedlayouts.LayoutIds.LAYOUT_CUSTOMER_LOOK_UP_FORM_ITEM);
      sKeys.put("layout/layout_estimate_look_up_form_item_0", sharedlayouts.LayoutIds.LAYOUT_ESTIMATE_LOOK_UP_FORM_ITEM);
      sKeys.put("layout/layout_invoice_look_up_form_item_0", sharedlayouts.LayoutIds.LAYOUT_INVOICE_LOOK_UP_FORM_ITEM);
      sKeys.put("layout/layout_job_look_up_form_item_0", sharedlayouts.LayoutIds.LAYOUT_JOB_LOOK_UP_FORM_ITEM);
      sKeys.put("layout/layout_note_header_0", sharedlayouts.LayoutIds.LAYOUT_NOTE_HEADER);
      // This is the last of 23 entries. A repeated key would silently replace the earlier one and
      // leave that layout unreachable by tag.
      sKeys.put("layout/layout_product_serial_number_0", sharedlayouts.LayoutIds.LAYOUT_PRODUCT_SERIAL_NUMBER);
    }
  }
}
