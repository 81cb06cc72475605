package app.todo.ui;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import app.common.DateUtils2;
import app.helpers.AppUtils;
import app.paging.ItemViewHolder;

import model.Todo;

import java.text.ParseException;
import java.util.Date;

import binding.ProductItemLayout;

public class TodoViewHolder extends ItemViewHolder {

  public ProductItemLayout binding;
  private TodoItemListener itemListener;
  private Todo todoItem;

  public TodoViewHolder(ProductItemLayout itemBinding, TodoItemListener itemListener) {
    super(itemBinding.getRoot());
    this.binding = itemBinding;
    this.itemListener = itemListener;

    // The holder handles all three clicks itself, and onClick tells them apart by view id.
    itemBinding.editButton.setOnClickListener(this);
    itemBinding.deleteButton.setOnClickListener(this);
    itemBinding.doneCheckBox.setOnClickListener(this);
  }

  public void bind(Todo todo, com.bumptech.glide.RequestManager imageLoader, String userId) {
    this.todoItem = todo;

    // Expects an assignee and a creator with ids. The avatar appears only for to-dos assigned to
    // someone else, loaded as a 96 by 96 circle crop.
    if (!todo.getAssignee().getId().equals(userId)) {
      this.binding.assigneeImage.setVisibility(View.VISIBLE);
      imageLoader.load(todo.getAssignee().getImageUrl())
          .apply(new com.bumptech.glide.request.RequestOptions().circleCrop()
              .override(96, 96))
          .into(this.binding.assigneeImage);
    } else {
      this.binding.assigneeImage.setVisibility(View.GONE);
    }

    // Only the creator can swipe the row open; for anyone else the drag is locked.
    if (todo.getCreatedBy().getId().equals(userId)) {
      this.binding.swipeLayout.setLockDrag(false);
    } else {
      this.binding.swipeLayout.setLockDrag(true);
    }

    if (todo.getTitle() != null) {
      this.binding.titleText.setText(todo.getTitle());
    } else {
      this.binding.titleText.setText("");
    }

    if (todo.getDueDate() != null) {
      this.binding.dueDateText.setText(DateUtils2.formatUtcStringAsLocal(todo.getDueDate()));
    }

    if (todo.isDone()) {
      binding.titleText.setPaintFlags(binding.titleText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
      binding.doneCheckBox.setChecked(true);
    } else {
      binding.doneCheckBox.setChecked(false);
      // Only the strike-through flag is cleared. This is needed because
      // recycled views may still carry it.
      binding.titleText.setPaintFlags(binding.titleText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
    }

    if (!TextUtils.isEmpty(todo.getDueDate())) {
      try {
        // Compares the parsed due time in milliseconds with now. A due time already past uses
        // colorTodoDue, and any later time uses colorTodoDueFar. Example: a date from yesterday
        // gets colorTodoDue.
        if (DateUtils2.utcDateTimeFormat.parse(todo.getDueDate()).getTime() < new Date().getTime()) {
          binding.dueDateText.setTextColor(binding.getRoot().getContext().getResources()
              .getColor(R.color.colorTodoDue));
        } else {
          binding.dueDateText.setTextColor(binding.getRoot().getContext().getResources()
              .getColor(R.color.colorTodoDueFar));
        }
        binding.dueDateText.setVisibility(View.VISIBLE);
        binding.dueDateIcon.setVisibility(View.VISIBLE);
      } catch (ParseException e) {
        binding.dueDateText.setVisibility(View.GONE);
        binding.dueDateIcon.setVisibility(View.GONE);
      }
    } else {
      binding.dueDateText.setVisibility(View.GONE);
      binding.dueDateIcon.setVisibility(View.GONE);
    }

    binding.priorityIndicator.setBackgroundColor(AppUtils.getPriorityColor(binding.deleteButton.getContext(), todo.getPriority()));
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();

    if (id == R.id.done_check_box) {
      // Listeners may receive RecyclerView.NO_POSITION if the row is being removed or laid out
      // again.
      itemListener.onTodoChecked(todoItem, getAdapterPosition());
    } else if (id == R.id.edit_button) {
      itemListener.onTodoEdited(todoItem, getAdapterPosition());
    } else if (id == R.id.delete_button) {
      itemListener.onTodoDeleted(todoItem, getAdapterPosition());
    }
  }
}
