package app.todo.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import app.common.DateUtils2;
import app.helpers.AppUtils;
import app.waveform.DimensionUtils;
import app.intent.NavigationResolver;
import app.intent.ViewIntent;
import app.prefs.PreferencesHelper;

import model.Todo;

import dagger.android.support.AndroidSupportInjection;

import binding.TodoDetailBinding;

import ui.base.BaseBottomSheetDialog;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class TodoDetailFragment extends BaseBottomSheetDialog implements View.OnClickListener {

  @Inject ViewModelProvider.Factory viewModelFactory;

  private TodoDetailListener listener;
  private TodoDetailBinding binding;
  private Todo todo;

  @Inject PreferencesHelper userSession;

  @Inject NavigationResolver navigator;

  /**
   * Implemented by the host context. onAttach keeps the context as listener only when it
   * implements this interface.
   */
  public interface TodoDetailListener {
    void onTodoSaved(Todo todo);
  }

  private void readArguments() {
    if (getArguments() != null) {
      todo = getArguments().getParcelable("TODO");
    }
  }

  public static TodoDetailFragment newInstance(Todo todo) {
    TodoDetailFragment fragment = new TodoDetailFragment();
    Bundle args = new Bundle();
    args.putParcelable("TODO", todo);
    fragment.setArguments(args);
    return fragment;
  }


  private void bindClickListeners() {
    binding.cancelButton.setOnClickListener(this);
    binding.doneButton.setOnClickListener(this);
    binding.relatedText.setOnClickListener(this);
  }

  private void showTodo(Todo todo) {
    binding.setTodo(todo);

    // An empty or missing due date leaves the due-date text untouched.
    if (!TextUtils.isEmpty(todo.getDueDate())) {
      binding.dueDateText.setText(
          getString(R.string.due_date_x, DateUtils2.formatUtcStringAsLocal(todo.getDueDate())));
      binding.dueDateText.setVisibility(View.VISIBLE);
    }

    // Expects a session user id and an assignee. When the current user is the assignee, the
    // creator's name is shown; otherwise the assignee's name is shown.
    if (userSession.getUserId().equals(todo.getAssignee().getId())) {
      binding.assignedText.setText(getString(R.string.assigned_by_x, todo.getCreatedBy().getName()));

    } else {
      binding.assignedText.setText(getString(R.string.assigned_x, todo.getAssignee().getName()));

    }

    if (todo.getPriority() != null) {
      // The two arrays are read as parallel. The index of the priority among the keys picks the
      // display name at the same index, and an unknown priority is shown as its raw value.
      // Example: if the priority equals the third key, the third name is shown.
      List<String> priorities = Arrays.asList(getResources().getStringArray(R.array.priority_array_keys));
      List<String> priorityNames = Arrays.asList(getResources().getStringArray(R.array.priority_array));

      int index = priorities.indexOf(todo.getPriority());
      if (index != -1) {
        binding.priorityText.setText(priorityNames.get(index));
      } else {
        binding.priorityText.setText(todo.getPriority());
      }
      // Only these four values get a tinted icon. Any other value sets no icon here.
      switch (todo.getPriority()) {
        case "HIGH":
          DimensionUtils.setDrawableWithTint(binding.priorityText, R.drawable.ic_brightness_white_24dp, R.color.colorPriorityHigh);
          break;
        case "MEDIUM":
          DimensionUtils.setDrawableWithTint(binding.priorityText, R.drawable.ic_brightness_white_24dp, R.color.colorPriorityMedium);

          break;
        case "URGENT":
          DimensionUtils.setDrawableWithTint(binding.priorityText, R.drawable.ic_brightness_white_24dp, R.color.colorPriorityUrgent);

          break;
        case "LOW":
          DimensionUtils.setDrawableWithTint(binding.priorityText, R.drawable.ic_brightness_white_24dp, R.color.colorPriorityLow);

          break;
      }
    }


    if (todo.getRelated() != null && todo.getRelated().getType() != null) {
      // Each of the three known types shows the label and the text. OTHERS also underlines the
      // text and shows its stored value, which onClick opens as a link. An unknown type leaves the
      // visibility of both views unchanged.
      switch (todo.getRelated().getType()) {
        case "JOB":
          binding.relatedText.setVisibility(View.VISIBLE);
          binding.relatedLabel.setVisibility(View.VISIBLE);
          binding.relatedText.setText(getString(R.string.job));
          break;
        case "OTHERS":
          binding.relatedText.setVisibility(View.VISIBLE);
          binding.relatedLabel.setVisibility(View.VISIBLE);
          binding.relatedText.setPaintFlags(binding.relatedText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
          binding.relatedText.setText(todo.getRelated().getValue());
          break;
        case "CUSTOMER":
          binding.relatedText.setVisibility(View.VISIBLE);
          binding.relatedLabel.setVisibility(View.VISIBLE);
          binding.relatedText.setText(getString(R.string.customer));
          break;
      }
    } else {
      binding.relatedText.setVisibility(View.GONE);
      binding.relatedLabel.setVisibility(View.GONE);
    }
  }

  @Override
  public void prepareDialog() {
    // Injection must run before showTodo, which reads userSession and navigator.
    AndroidSupportInjection.inject(this);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    if (context instanceof TodoDetailListener) {
      listener = (TodoDetailListener) context;
    }
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    // Both buttons report the to-do, which this sheet never changes, and then close it.
    if (id == R.id.cancel_button || id == R.id.done_button) {
      if (listener != null) {
        listener.onTodoSaved(todo);
      }
      dismiss();
    } else if (id == R.id.related_text) {
      // Dispatches on the same type values showTodo uses. Depending on the type, the stored value
      // is used as a job reference, a link or a customer reference.
      switch (todo.getRelated().getType()) {
        case "JOB":
          Intent intent = navigator.createIntent(new ViewIntent.JobRef(todo.getRelated().getValue(), null, null));
          startActivity(intent);
          break;
        case "OTHERS":
          Intent urlIntent = AppUtils.openUrlIntent(todo.getRelated().getValue());
          // The link is started only when some installed activity can handle it, so an unhandled
          // link does nothing instead of throwing.
          if (urlIntent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivity(urlIntent);
          }
          break;
        case "CUSTOMER":
          startActivity(navigator.createIntent(new ViewIntent.CustomerOpened(todo.getRelated().getValue())));
          break;
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflated with no parent; the returned root becomes the fragment's view.
    binding = DataBindingUtil
        .inflate(inflater, R.layout.todo_detail_sheet, null, false);
    return binding.getRoot();

  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    readArguments();
    if (todo != null) {
      showTodo(todo);
    } else {
      Toast.makeText(getContext(), getString(R.string.todo_error), Toast.LENGTH_SHORT).show();
      dismiss();
    }
    // Runs in both branches, after the view has been filled or the sheet has been dismissed.
    bindClickListeners();
  }
}
