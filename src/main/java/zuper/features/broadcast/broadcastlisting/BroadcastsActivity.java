/*
 * Lists broadcasts and routes taps from feed items to other screens. onCreate inflates the
 * binding, obtains HistoryViewModel, sets up the toolbar, observes the view model's page LiveData,
 * wires the error-layout buttons and then asks for page 1. Each emission goes through
 * showBroadcasts, which updates the binding and, on success, rebuilds the list. The listener
 * callbacks start activities through navigator or a platform intent.
 */
package zuper.features.broadcast.broadcastlisting;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;

import javax.inject.Inject;

import app.helpers.AppUtils;

import app.intent.NavigationResolver;

import app.intent.ViewIntent;

import app.order.media.AttachmentClickListener;

import app.paging.PagedRecyclerAdapter;

import resource.Resource;
import resource.ResourceStatus;

import broadcast.Broadcast;

import broadcastresources.BroadcastLayouts;
import broadcastresources.BroadcastStrings;

import app.history.HistoryViewModel;

import feed.ActionListener;

import feed.FeedAdapter;

import ui.base.BaseActivity;

import zuper.features.shared.imageviewer.SharedImageViewerActivity;

/**
 * Shows broadcasts in a RecyclerView and handles clicks from feed items. viewModelFactory and
 * navigator are filled by BroadcastsActivityMembersInjector and must be set before onCreate,
 * which passes viewModelFactory to ViewModelProviders.
 */
public class BroadcastsActivity extends BaseActivity implements AttachmentClickListener, ActionListener {
  @Inject ViewModelProvider.Factory viewModelFactory;
  @Inject NavigationResolver navigator;

  HistoryViewModel viewModel;
  broadcastbindings.ActivityBroadcastsBinding binding;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This must run before init and bindClickListeners, which read binding.toolbar and
    // binding.errorLayout.
    binding = DataBindingUtil.setContentView(this, BroadcastLayouts.activity_broadcasts);

    viewModel = ViewModelProviders
        .of(this, viewModelFactory)
        .get(HistoryViewModel.class);

    // The observer is registered before loadPage(1, null), so the result of the first load reaches
    // showBroadcasts.
    init();
    subscribeToEvents();
    bindClickListeners();
    viewModel.loadPage(1, null);
  }

  private void init() {
    setSupportActionBar(binding.toolbar);
    // getSupportActionBar returns the toolbar that setSupportActionBar installed on the line
    // before.
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setTitle(getString(BroadcastStrings.broadcasts));
  }

  private void subscribeToEvents() {
    viewModel.getPagesLiveData().observe(this, this::showBroadcasts);
  }

  private void showBroadcasts(Resource broadcasts) {
    if (broadcasts != null) {
      // The binding receives the resource whatever its status, but the list itself changes only on
      // SUCCESS.
      binding.setResource(broadcasts);

      if (broadcasts.status == ResourceStatus.SUCCESS) {
        binding.broadcastList.setVisibility(View.VISIBLE);
        // Each SUCCESS installs a new layout manager and a new FeedAdapter that holds only this
        // resource's data. These replace whatever the previous emission set.
        binding.broadcastList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The activity fills two parameters because it implements both AttachmentClickListener and
        // ActionListener.
        PagedRecyclerAdapter<Broadcast> adapter = new FeedAdapter(Glide.with(this), this, this, Boolean.TRUE);
        adapter.addItems(util.CollectionUtils.toList((Iterable) broadcasts.data), false);
        binding.broadcastList.setAdapter(adapter);
      }
    }
  }

  @Override public void onAttachmentClick(int adapterPosition, String attachmentUrl, ImageView sharedImageView) {
    // The same transition name goes into the viewer's intent and into the scene transition, which
    // pairs sharedImageView with the viewer.
    startActivity(SharedImageViewerActivity.newIntent(getApplicationContext(), attachmentUrl, ViewCompat.getTransitionName(sharedImageView)),
        ActivityOptionsCompat.makeSceneTransitionAnimation(this, sharedImageView, ViewCompat.getTransitionName(sharedImageView)).toBundle());
  }

  @Override public void onExternalLink(String externalLink) {
    Intent intent = AppUtils.openUrlIntent(externalLink);
    // Without this check, startActivity would throw ActivityNotFoundException when no app handles
    // the URL. Here the tap is ignored instead.
    if (intent.resolveActivity(getPackageManager()) != null) {
      startActivity(intent);
    }
  }

  @Override public void onJob(String jobUid) {
    // JobRef gets only the uid, and its other two arguments are null.
    startActivity(navigator.createIntent(new ViewIntent.JobRef(jobUid, null, null)));
  }

  @Override public void onCustomer(String customerUid) {
    startActivity(navigator.createIntent(new ViewIntent.CustomerOpened(customerUid)));
  }

  @Override public void onBackClicked() {
    // Reloads from page 1, the same call that onCreate makes.
    viewModel.loadPage(1, null);
  }

  @Override public String getScreenName() {
    return "BROADCAST";
  }

  private void bindClickListeners() {
    binding.errorLayout.retryButton.setOnClickListener(retryClickListener());
    binding.errorLayout.cancelButton.setOnClickListener(getCloseClickListener());
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        break;
    }

    // Returns true for every item, so the event counts as consumed even when the id is not home.
    return true;
  }
}
