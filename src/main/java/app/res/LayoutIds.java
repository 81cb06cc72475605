/*
 * Layout resource ids held as int constants, so callers can inflate layouts by these names. Most
 * names match their layout file in camel or upper case. Several point at a layout with a different
 * name, and two pairs of names share one layout, so a constant's name is not always the file to
 * edit.
 */
package app.res;

import resource.Resource;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class LayoutIds {

    /**
     * Private, so the class serves only its static ids.
     */
    private LayoutIds() {
    }

    /**
     * Names are sorted by character code: upper-case names come first, and an underscore sorts
     * after capitals, so formDialog comes before form_detail and imageItem before image_text_item.
     */
    public static final int ASSIGNED_JOBS = app.R.layout.assigned_jobs;
    public static final int ASSIGNED_LIST_DIALOG = app.R.layout.assigned_list_dialog;
    /**
     * ESTIMATES_CARD opens item_quotes_expiring_today, and card_text opens item_quote_row_item;
     * edit those files to change these views.
     */
    public static final int ESTIMATES_CARD = app.R.layout.item_quotes_expiring_today;
    /**
     * ITEM_DETAIL and itemDetail differ only in case but resolve to different layouts: item_detail
     * here, and the checklist link item further down.
     */
    public static final int ITEM_DETAIL = app.R.layout.item_detail;
    public static final int ITEM_JOB_DETAIL = app.R.layout.item_job_detail;
    public static final int ITEM_JOB_STATUS = app.R.layout.item_job_status;
    public static final int JOBS_BY_TEAM_CARD = app.R.layout.jobs_by_team_card;
    public static final int JOB_ACTIVITIES_FRAGMENT = app.R.layout.job_activities_fragment;
    public static final int JOB_ASSIGNMENT_FRAGMENT = app.R.layout.job_assignment_fragment;
    /**
     * JOB_CHECKLIST, fragmentChecklist, fragmentJobCheckList and checkListTextItem each read a
     * separate layout, despite their similar names.
     */
    public static final int JOB_CHECKLIST = app.R.layout.job_checklist;
    public static final int PRODUCT_EDIT_DIALOG = app.R.layout.product_edit_dialog;
    public static final int PROFILE = app.R.layout.profile;
    public static final int ROUTE_STATS_CARD = app.R.layout.route_stats_card;
    public static final int SECTION_LIST = app.R.layout.section_list;
    /**
     * actionDialog and the other camel-case ids are the snake-case file names written in camel
     * case.
     */
    public static final int actionDialog = app.R.layout.action_dialog;
    public static final int activityJob = app.R.layout.activity_job;
    public static final int activityJobCard = app.R.layout.activity_job_card;
    public static final int buttonPairDialog = app.R.layout.button_pair_dialog;
    public static final int buttonSummary = app.R.layout.button_summary;
    public static final int card_text = app.R.layout.item_quote_row_item;
    public static final int checkListTextItem = app.R.layout.check_list_text_item;
    public static final int dialogUpdateDueDate = app.R.layout.dialog_update_due_date;
    /**
     * Holds the same id as AppLayouts.dropdown_item, since both read app.R.layout.dropdown_item.
     */
    public static final int dropdownItem = app.R.layout.dropdown_item;
    public static final int fabList = app.R.layout.fab_list;
    /**
     * fabListBase is the id of fragment_employee_docs.
     */
    public static final int fabListBase = app.R.layout.fragment_employee_docs;
    public static final int fabMenu = app.R.layout.fab_menu;
    public static final int formDialog = app.R.layout.form_dialog;
    /**
     * form_detail, image_text_item and toolbar_pager keep the snake case of their file names as
     * the constant name.
     */
    public static final int form_detail = app.R.layout.form_detail;
    public static final int fragmentAssetDetail = app.R.layout.fragment_asset_detail;
    public static final int fragmentAssignedTo = app.R.layout.fragment_assigned_to;
    public static final int fragmentBrareDex = app.R.layout.fragment_brare_dex;
    public static final int fragmentChecklist = app.R.layout.fragment_checklist;
    public static final int fragmentContractDetail = app.R.layout.fragment_contract_detail;
    public static final int fragmentEditJobDetails = app.R.layout.fragment_edit_job_details;
    public static final int fragmentEditJobItem = app.R.layout.fragment_edit_job_item;
    public static final int fragmentEditJobSchedule = app.R.layout.fragment_edit_job_schedule;
    public static final int fragmentJobActivity = app.R.layout.fragment_job_activity;
    public static final int fragmentJobAssignmentAssigned = app.R.layout.fragment_job_assignment_assigned;
    public static final int fragmentJobAssignmentAvailable = app.R.layout.fragment_job_assignment_available;
    public static final int fragmentJobCheckList = app.R.layout.fragment_job_check_list;
    public static final int fragmentJobDetails = app.R.layout.fragment_job_details;
    public static final int fragmentJobMessages = app.R.layout.fragment_job_messages;
    public static final int fragmentJobProducts = app.R.layout.fragment_job_products;
    public static final int fragmentJobStatus = app.R.layout.fragment_job_status;
    public static final int imageAttachmentItem = app.R.layout.image_attachment_item;
    /**
     * imageItem is checklist_image_item, which is separate from image_text_item and
     * imageAttachmentItem.
     */
    public static final int imageItem = app.R.layout.checklist_image_item;
    public static final int image_text_item = app.R.layout.image_text_item;
    public static final int itemActivity = app.R.layout.item_activity;
    public static final int itemActivityFragmentActivity = app.R.layout.item_activity_fragment_activity;
    public static final int itemAssignee = app.R.layout.item_assignee;
    public static final int itemCard = app.R.layout.item_card;
    public static final int itemChecklistFragmentJobChecklist = app.R.layout.item_checklist_fragment_job_checklist;
    public static final int itemChecklistImageFragmentJobChecklist = app.R.layout.item_checklist_image_fragment_job_checklist;
    public static final int itemChecklistJobProductLookupFragmentJobChecklist = app.R.layout.item_checklist_job_product_lookup_fragment_job_checklist;
    public static final int itemChecklistLinkFragmentJobChecklist = app.R.layout.item_checklist_link_fragment_job_checklist;
    public static final int itemChecklistSignatureFragmentJobChecklist = app.R.layout.item_checklist_signature_fragment_job_checklist;
    /**
     * Equal to itemChecklistLinkFragmentJobChecklist, so code that compares layout ids, such as a
     * view-type switch, cannot tell the two apart.
     */
    public static final int itemDetail = app.R.layout.item_checklist_link_fragment_job_checklist;
    public static final int itemLink = app.R.layout.item_link;
    public static final int itemProduct = app.R.layout.item_product;
    public static final int itemUserCard = app.R.layout.item_user_card;
    public static final int itemUserFragmentJobAssignmentAssigned = app.R.layout.item_user_fragment_job_assignment_assigned;
    public static final int itemUserFragmentJobAssignmentAvailable = app.R.layout.item_user_fragment_job_assignment_available;
    public static final int largeAttachmentItem = app.R.layout.large_attachment_item;
    /**
     * noteAttachment and noteAttachments are two layouts: note_attachment and note_attachments.
     */
    public static final int noteAttachment = app.R.layout.note_attachment;
    public static final int noteAttachments = app.R.layout.note_attachments;
    /**
     * noteItem is item_text_note, and noteLink is item_video_note.
     */
    public static final int noteItem = app.R.layout.item_text_note;
    public static final int noteLink = app.R.layout.item_video_note;
    public static final int scrollSummary = app.R.layout.scroll_summary;
    /**
     * Equal to itemChecklistSignatureFragmentJobChecklist; both inflate
     * item_checklist_signature_fragment_job_checklist.
     */
    public static final int summary = app.R.layout.item_checklist_signature_fragment_job_checklist;
    public static final int timelineItem = app.R.layout.timeline_item;
    public static final int toolbar_pager = app.R.layout.toolbar_pager;
}
