/*
 * Gives callers layout resource ids by name for the product, product group, category, serial
 * number, transaction and line item screens. Each field holds the value of a generated R.layout
 * field; several names hold the same layout, so those ids compare equal.
 */
package app.resources2;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class LayoutIds2 {

    /**
     * Private, so no instance is ever made.
     */
    private LayoutIds2() {
    }

    public static final int DIALOG_SERIAL_NUMBERS = app.R.layout.dialog_serial_numbers;
    public static final int PRODUCT_EDIT = app.R.layout.product_edit;
    /**
     * PRODUCT_FILES and fragmentProductFiles are both fragment_product_files, as PRODUCT_LOCATION
     * and fragmentProductLocation are both fragment_product_location.
     */
    public static final int PRODUCT_FILES = app.R.layout.fragment_product_files;
    public static final int PRODUCT_LOCATION = app.R.layout.fragment_product_location;
    /**
     * SERIAL_NUMBER_ITEM is serial_number_item, a different layout from itemSerialNumber's
     * item_serial_number.
     */
    public static final int SERIAL_NUMBER_ITEM = app.R.layout.serial_number_item;
    public static final int activityAddLineItem = app.R.layout.activity_add_line_item;
    public static final int activityProductGroupPicker = app.R.layout.activity_product_group_picker;
    /**
     * activityProductPicker and productPicker both hold activity_product_picker.
     */
    public static final int activityProductPicker = app.R.layout.activity_product_picker;
    public static final int activity_product_transaction = app.R.layout.activity_product_transaction;
    public static final int baseList = app.R.layout.base_list;
    public static final int baseStates = app.R.layout.base_states;
    public static final int dialogAddCustomItem = app.R.layout.dialog_add_custom_item;
    public static final int dialogEditProduct = app.R.layout.dialog_edit_product;
    /**
     * dropdownItem (dropdown_item) and item_dropdown (item_dropdown) are two distinct layouts.
     */
    public static final int dropdownItem = app.R.layout.dropdown_item;
    public static final int fragmentAddProduct = app.R.layout.fragment_add_product;
    /**
     * fragmentCategorySelection and fragment_category_selection are the same layout, as are
     * fragmentProductSelection and fragment_product_selection.
     */
    public static final int fragmentCategorySelection = app.R.layout.fragment_category_selection;
    public static final int fragmentProductDetail = app.R.layout.fragment_product_detail;
    public static final int fragmentProductFiles = app.R.layout.fragment_product_files;
    public static final int fragmentProductLocation = app.R.layout.fragment_product_location;
    public static final int fragmentProductSelection = app.R.layout.fragment_product_selection;
    public static final int fragmentProductTransaction = app.R.layout.fragment_product_transaction;
    public static final int fragmentProducts = app.R.layout.fragment_products;
    public static final int fragmentSerialNumbers = app.R.layout.fragment_serial_numbers;
    public static final int fragment_category_selection = app.R.layout.fragment_category_selection;
    public static final int fragment_product_selection = app.R.layout.fragment_product_selection;
    public static final int itemProductActivityProductPicker = app.R.layout.item_product_activity_product_picker;
    public static final int itemSerialNumber = app.R.layout.item_serial_number;
    public static final int item_dropdown = app.R.layout.item_dropdown;
    public static final int item_uid_chip = app.R.layout.item_uid_chip;
    /**
     * listScreen is the sheet_product_group layout, not a layout of its own name.
     */
    public static final int listScreen = app.R.layout.sheet_product_group;
    public static final int productItem = app.R.layout.product_item;
    public static final int productPicker = app.R.layout.activity_product_picker;
}
