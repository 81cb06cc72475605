/*
 * Shows an employee's documents in a list that is filled from a view model, and turns taps on list
 * items into image viewing, file downloads or opening a downloaded file in another app.
 * newInstance stores the employee uid, and onViewCreated reads it back to start loadDocuments. The
 * view model's LiveData then drives handleDocumentsState, which fills the AttachmentAdapter. The
 * fragment hands itself to the adapter as its callbacks, so onResult can schedule a background
 * download, report one already queued, or open the local copy through a FileProvider uri. The add
 * button starts NewEmployeeFileActivity, and a successful result under request code 311 shows its
 * message and reloads the list.
 */
package app.employee;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import javax.inject.Inject;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.google.android.material.snackbar.Snackbar;

import app.chat.LoadCallback;
import app.chat.ResultCallback;
import app.chat.SnackbarUtils;
import app.chat.ThumbnailCallback;

import resource.Resource;

import app.download.DownloaderJob;

import app.helpers.FileUtils;

import app.helpers.AppUtils;

import app.intent.NavigationResolver;
import app.intent.ViewIntent;

import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;

import app.ui.binding4.FabListBaseBinding;

import app.viewmodel2.EmployeeUseCase;

import logging.Logger;

import ui.AttachmentAdapter;
import ui.base.BaseFragment;

import kotlin.Unit;

import java.io.File;
import java.util.List;
import java.util.Set;

import zuper.features.shared.imageviewer.LargeImageViewerActivity;
import zuper.features.shared.imageviewer.SharedImageViewerActivity;
import zuper.features.teams.employeedetail.EmployeeDetailActivity;
import zuper.features.teams.newemployeefile.NewEmployeeFileActivity;

/**
 * Lists an employee's documents and lets the user open, download or add them.
 */
public class EmployeeDocumentsFragment extends BaseFragment implements ThumbnailCallback, LoadCallback, ResultCallback,
        View.OnClickListener {

    /**
     * Obtained in onViewCreated; it takes the employee uid and exposes the documents LiveData
     * observed here.
     */
    private EmployeeUseCase viewModel;
    /**
     * Created in setUpRecyclerView and refilled on every non-empty SUCCESS state.
     */
    private AttachmentAdapter documentAdapter;
    /**
     * Read from the EMPLOYEE_UID argument and stays null when the fragment has no arguments; it is
     * reused for every reload and passed to the add-file screen.
     */
    private String employeeUid;
    /**
     * Queried in onResult to find download requests already queued for a file name.
     */
    private JobManager jobManager;

    /**
     * Set from outside by EmployeeDocumentsFragmentInjector, and it must be in place before
     * onViewCreated builds the view model.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Also set by the injector; it turns a ViewIntent.FileOpened into the Intent started by
     * onSuccess and onError.
     */
    @Inject
    NavigationResolver intentRouter;

    /**
     * Valid only between onCreateView and onDestroyView; every method that touches it, including
     * the snackbar anchors, assumes the view exists.
     */
    FabListBaseBinding binding;

    /**
     * Without arguments nothing is loaded; the uid goes to loadDocuments before setEmployeeUid.
     */
    private void readEmployeeArguments() {
        if (getArguments() != null) {

            employeeUid = getArguments().getString("EMPLOYEE_UID");
            viewModel.loadDocuments(employeeUid);
            viewModel.setEmployeeUid(employeeUid);
        }
    }

    /**
     * Stores the uid under the same EMPLOYEE_UID key that readEmployeeArguments reads back.
     */
    public static EmployeeDocumentsFragment newInstance(String uid) {
        final Bundle args = new Bundle();
        args.putString("EMPLOYEE_UID", uid);
        final EmployeeDocumentsFragment fragment = new EmployeeDocumentsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getScreenName() {
        return "EMPLOYEE_DOCUMENTS";
    }

    @Override
    public boolean isScreenTrackingEnabled() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model has to exist before readEmployeeArguments calls it.
        viewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(EmployeeUseCase.class);
        jobManager = JobManager.create(getActivity().getApplicationContext());
        binding.addButton.setOnClickListener(this);

        // Order matters here: the arguments start the load, and observeViewModel runs last, after
        // setUpRecyclerView, so any state delivered finds documentAdapter already set.
        readEmployeeArguments();
        setUpButtonListeners();
        setUpRecyclerView();
        observeViewModel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the old view hierarchy be collected; the observer stops at the
        // same point because it is tied to getViewLifecycleOwner.
        binding = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, LayoutIds.fabListBase, container, false);
        return binding.getRoot();
    }

    private void setUpButtonListeners() {
        // Both buttons on the state screen share the listener from getRetryClickListener.
        binding.layoutStates.primaryActionButton.setOnClickListener(getRetryClickListener());
        binding.layoutStates.secondaryActionButton.setOnClickListener(getRetryClickListener());
    }

    private void observeViewModel() {
        // The observer is bound to the view's lifecycle rather than the fragment's, so a recreated
        // view gets a fresh observer and no update arrives after onDestroyView.
        viewModel.getDocuments().observe(getViewLifecycleOwner(), this::handleDocumentsState);
    }

    private void setUpRecyclerView() {
        // The fragment passes itself for the adapter's listener arguments so the adapter can reach
        // the callback methods implemented below.
        documentAdapter = new AttachmentAdapter(Glide.with(this), this, this, this);
        binding.listView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.listView.setAdapter(documentAdapter);
    }

    /**
     * Every non-null state is set on the binding's content, but only SUCCESS touches the list, and
     * a null or empty list leaves the previous items shown.
     */
    private void handleDocumentsState(Resource resource) {
        if (resource != null) {
            binding.setContent(resource);
            switch (resource.status) {
                case SUCCESS:
                    if (resource.data != null && ((List) resource.data).size() > 0) {
                        // The old items are cleared before setItems replaces them, then
                        // notifyDataSetChanged redraws every row.
                        if (documentAdapter.getItems() != null && documentAdapter.getItems().size() > 0) {
                            documentAdapter.getItems().clear();
                        }
                        documentAdapter.setItems((List) resource.data);
                        documentAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    @Override
    public void onImageReady(int i, String url, ImageView imageView) {
        Logger.d("onimage clked");
        // The tapped thumbnail's transition name goes both to the viewer and to the scene
        // transition, so the image animates into the new screen.
        Intent intent = SharedImageViewerActivity.newIntent(getContext(), url, ViewCompat.getTransitionName(imageView));
        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat
                .makeSceneTransitionAnimation(getActivity(), imageView, ViewCompat.getTransitionName(imageView));
        startActivity(intent, optionsCompat.toBundle());

    }

    @Override
    public void onFailed(int i, String s) {
        // Opens the large image viewer with s as its argument, without the shared-element
        // transition used in onImageReady.
        Intent intent = LargeImageViewerActivity.IntentFactory.newIntent(requireContext(),s,null);
        startActivity(intent);
    }

    @Override
    public void onBackClicked() {
        // Reloads the documents for the same uid.
        viewModel.loadDocuments(employeeUid);
    }

    @Override
    public void onResult(String url) {

        // The file name is the last path segment. For a url ending in /files/report.pdf the name
        // is report.pdf, and the local path is the app directory plus /report.pdf, so two urls
        // ending in the same name map to one local file.
        String[] separated = url.split("/");
        String filename = separated[separated.length - 1];
        String filePath = FileUtils.getAppDirectory(getContext(),
                "/Acme Manager/Media/Acme Manager Documents").getAbsolutePath() + "/" + filename;
        File file = new File(filePath);

        boolean jobRunning = false;
        // If the file is missing, the code looks for a queued download before scheduling one.
        if (!file.exists()) {

            // a download for this file may already be queued
            Set<JobRequest> jobRequestSet = jobManager.getAllJobRequestsForTag("DOWNLOAD_FILE");
            for (JobRequest jobRequest : jobRequestSet) {
                Logger.d("Tag " + jobRequest.getExtras().getString("TAG", null));
                // A request matches when its TAG extra equals the file name, and requests without
                // that extra are skipped, so matching is by name only, not by url.
                if (!TextUtils.isEmpty(jobRequest.getExtras().getString("TAG", null))
                        && jobRequest.getExtras().getString("TAG", null).equals(filename)) {
                    jobRunning = true;
                    break;
                }
            }

            if (!jobRunning) {
                Logger.d("No job requests exist for " + filename);
                // This is reached only when no matching request exists, so tapping again while a
                // download is queued shows the already-running message instead of adding a second
                // job.
                DownloaderJob.Companion.buildJob(url, filePath, filename).schedule();
                SnackbarUtils.showDefaultRes(binding.getRoot(), StringIds.downloadStarted,
                        Snackbar.LENGTH_LONG, this::anchorSnackbarForDownloadStart);
            } else {
                Logger.d("Job already running");
                SnackbarUtils.showDefaultRes(binding.getRoot(), StringIds.downloadAlreadyRunning,
                        Snackbar.LENGTH_LONG, this::anchorSnackbarForRunningJob);
            }
        } else {
            // If AppUtils finds no extension in the name of an existing file, the file is left
            // unopened and no message is shown.
            if (AppUtils.getExtension(filename) != null) {
                openFileWithViewer(file, filename);
            }

        }
    }

    @Override
    public void onSuccess(String filePath) {
        // filePath is passed both inside the FileOpened value and as the FILE_PATH extra.
        Intent intent = intentRouter.createIntent(new ViewIntent.FileOpened(filePath, null));
        intent.putExtra("FILE_PATH", filePath);
        startActivity(intent);

    }

    @Override
    public void onError(String s) {
        // An error opens the same FileOpened route with s as its path and no FILE_PATH extra.
        Intent intent = intentRouter.createIntent(new ViewIntent.FileOpened(s, null));
        startActivity(intent);
    }

    private void openFileWithViewer(File responseFile, String filename) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // getUriForFile throws unless this authority matches a FileProvider the app declares; this
        // first uri points at the file's parent folder.
        Uri uri = FileProvider.getUriForFile(getContext(),
                "com.example.android.manager.provider", responseFile.getParentFile());
        intent.setDataAndType(uri, "resource/folder");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // The branches test substrings, so their order decides the type. .doc also catches .docx
        // and .xls catches .xlsx, and report.pdf.txt becomes a PDF because .pdf is tested before
        // .txt. Every branch replaces the folder data set above with the file's own uri.
        if (filename.contains(".doc") || filename.contains(".docx")) {
            // Word document
            intent.setDataAndType(FileProvider.getUriForFile(getContext(),
                    "com.example.android.manager.provider", responseFile), "application/msword");
        } else if (filename.contains(".pdf")) {
            // PDF file
            intent.setDataAndType(FileProvider.getUriForFile(getContext(),
                    "com.example.android.manager.provider", responseFile), "application/pdf");
        } else if (filename.contains(".ppt") || filename.contains(".pptx")) {
            // Powerpoint file
            intent.setDataAndType(FileProvider.getUriForFile(getContext(),
                    "com.example.android.manager.provider", responseFile), "application/vnd.ms-powerpoint");
        } else if (filename.contains(".xls") || filename.contains(".xlsx") || filename.contains(".csv")) {
            // Excel file
            intent.setDataAndType(FileProvider.getUriForFile(getContext(),
                    "com.example.android.manager.provider", responseFile), "application/vnd.ms-excel");
        } else if (filename.contains(".txt")) {
            // Text file
            intent.setDataAndType(FileProvider.getUriForFile(getContext(),
                    "com.example.android.manager.provider", responseFile), "text/plain");
        } else {
            intent.setDataAndType(FileProvider.getUriForFile(getContext(),
                    "com.example.android.manager.provider", responseFile), "*/*");
        }

        // Checking resolveActivity first stops startActivity from throwing
        // ActivityNotFoundException when no app handles the type; the user sees a toast instead.
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(getContext(), getString(StringIds.noAppToOpenFile), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the add button is registered to this listener, in onViewCreated.
        if (view.getId() == ViewIds.addButton) {
            Intent intent = new Intent(getContext(), NewEmployeeFileActivity.class);
            intent.putExtra("TYPE", "EMPLOYEE");
            intent.putExtra("NOTE_TYPE", "NOTE_TYPE_EMPLOYEE_NOTE");
            intent.putExtra("EMPLOYEE_ID", employeeUid);
            // The host must be EmployeeDetailActivity, because any other host fails this cast with
            // ClassCastException.
            intent.putExtra("EMPLOYEE_NAME", ((EmployeeDetailActivity) getActivity()).getEmployeeName());
            intent.putExtra("EMPLOYEE_DESIGNATION", ((EmployeeDetailActivity) getActivity()).getEmployeeDesignation());
            intent.putExtra("EMPLOYEE_PROFILE_PIC", ((EmployeeDetailActivity) getActivity()).getEmployeeProfilePic());
            // onActivityResult checks for request code 311, so the two must change together.
            startActivityForResult(intent, 311);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or other results do nothing. On success the returned message extra is shown
        // and the list reloads so the new file appears.
        if (requestCode == 311
                && resultCode == Activity.RESULT_OK) {
            String message = data.getStringExtra("message");
            SnackbarUtils.showDefault(binding.getRoot(), message,
                    Snackbar.LENGTH_SHORT, this::anchorSnackbarForResult);
            viewModel.loadDocuments(employeeUid);
        }
    }

    /**
     * Each anchor places the snackbar above the add button; returning null satisfies the Kotlin
     * Unit-returning function type from Java.
     */
    private Unit anchorSnackbarForRunningJob(Snackbar snackbar) {
        snackbar.setAnchorView(binding.addButton);
        return null;
    }

    private Unit anchorSnackbarForDownloadStart(Snackbar snackbar) {
        snackbar.setAnchorView(binding.addButton);
        return null;
    }

    private Unit anchorSnackbarForResult(Snackbar snackbar) {
        snackbar.setAnchorView(binding.addButton);
        return null;
    }


}
