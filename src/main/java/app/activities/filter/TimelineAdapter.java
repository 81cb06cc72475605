/*
 * Paged list adapter that shows each ActivityItem as a timeline row. Each row has a coloured HTML
 * line joining the user's name and the activity message, plus the creation time passed through
 * DateUtils2.formatUtcStringAsLocal. Rows are inflated from LayoutIds.itemTimeline, and
 * TimelineViewHolder looks up their views once.
 */
package app.activities.filter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.vipulasri.timelineview.TimelineView;

import activitylog.ActivityItem;

import app.common.DateUtils2;

import homeres.LayoutIds;
import app.checklist2.ViewIds;

import app.paging.ItemViewHolder;
import app.paging.PagedRecyclerAdapter;

public class TimelineAdapter extends PagedRecyclerAdapter<ActivityItem> {

  Context context;

  public TimelineAdapter(Context context) {
    this.context = context;
  }

  /**
   * Builds two font spans with a space before the message. For name N and message M the result is
   * <font color=#1264A3>N</font><font color=#263238> M</font>. A null message is concatenated as
   * the text null.
   */
  private String formatActivityText(String name, String activityMessage) {
    String nameAsBlueHtml = "<font color=#1264A3>" + name + "</font>";
    String messageAsBlackHtml = "<font color=#263238>" + " " + activityMessage + "</font>";
    return nameAsBlueHtml + messageAsBlackHtml;
  }

  @Override public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    TimelineViewHolder holder = (TimelineViewHolder) viewHolder;
    holder.timelineView.initLine(-1);
    // Falls back to an empty name when the item has no users object or its name is empty. The row
    // then starts with an empty blue span, followed by a space and the message.
    String userName = "";
    if (getItems().get(position).getUsers() != null && !TextUtils.isEmpty(
        getItems().get(position).getUsers().getName())) {
      userName = getItems().get(position).getUsers().getName();
    }

    holder.contentTextView.setText(Html.fromHtml(
        formatActivityText(userName, getItems().get(position).getActivityMessage())));
    holder.dateTextView.setText(
        DateUtils2.formatUtcStringAsLocal(getItems().get(position).getCreatedAt()));
  }

  /**
   * attachToRoot is false because the RecyclerView attaches the row itself. The parent is passed
   * only so its layout params are applied.
   */
  @Override public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    return new TimelineViewHolder(
        LayoutInflater.from(parent.getContext()).inflate(LayoutIds.itemTimeline, parent, false));
  }

  public static class TimelineViewHolder extends ItemViewHolder {

    TextView dateTextView;
    TextView contentTextView;
    TimelineView timelineView;

    /**
     * Finds the three child views once per holder, so binding a recycled row does not repeat the
     * lookups.
     */
    public TimelineViewHolder(View itemView) {
      super(itemView);
      dateTextView = itemView.findViewById(ViewIds.dateText);
      contentTextView = itemView.findViewById(ViewIds.contentText);
      timelineView = itemView.findViewById(ViewIds.timeline);
    }
  }
}
