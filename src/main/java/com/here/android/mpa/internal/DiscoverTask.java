/*
 * Runs a discovery search that delivers a DiscoveryResultPage. startSearch builds a LoadTask in
 * one of two ways: from this request's search parameters when url is empty, or from the stored url
 * otherwise. It then attaches the headers and starts the task. Both task variants post
 * reportResult through UiThread, reaching the listener through a weak reference, so a listener
 * that has been collected gets no callback. cancel stops the running task, and toRequest turns a
 * task into a public DiscoveryRequest via requestConverter.
 */
package com.here.android.mpa.internal;

import android.text.TextUtils;

import com.here.android.mpa.search.DiscoveryRequest;
import com.here.android.mpa.search.DiscoveryResultPage;
import com.here.android.mpa.search.ErrorCode;
import com.here.android.mpa.search.ResultListener;

import java.lang.ref.WeakReference;

/**
 * A discover search class.
 */
public class DiscoverTask extends MediaRequest<DiscoveryResultPage>
{

    private static QueryFilter<DiscoveryRequest, DiscoverTask> requestFactory = null;
    private static CurrentJobStatus<DiscoveryRequest, DiscoverTask> requestConverter = null;

    /**
     * Assigned by startSearch; while it is still null, cancel does nothing but return true.
     */
    private LoadTask<DiscoveryResultPage> task = null;

    static
    {
        TypeRegistry.register(DiscoveryRequest.class);
    }

    /**
     * Used for requests built from a page link, so startSearch takes the url branch.
     */
    DiscoverTask(String url)
    {
        super(RequestTypes.RequestType.DISCOVER);
        this.url = url;
    }

    public static void setConverters(
            QueryFilter<DiscoveryRequest, DiscoverTask> requestFactory,
            CurrentJobStatus<DiscoveryRequest, DiscoverTask> requestConverter) {
        DiscoverTask.requestFactory = requestFactory;
        DiscoverTask.requestConverter = requestConverter;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    boolean cancel() {
        // Returns true whether or not a task had been started.
        if (task != null) {
            task.cancel(true);
        }
        return true;
    }

    static DiscoveryRequest toRequest(DiscoverTask task) {
        // A null task gives null without using requestConverter, which setConverters must have
        // installed.
        return task != null ? requestConverter.create(task) : null;
    }

    /**
     * Does not set url; while url stays empty, startSearch builds the query from the search
     * parameters.
     */
    public DiscoverTask(RequestTypes.RequestType type)
    {
        super(type);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    ErrorCode validate() {
        // No parameters are checked, so any combination, including no query text, reaches
        // startSearch.
        return ErrorCode.NONE;
    }

    /**
     * Actual method to perform search
     */
    @Override
    void startSearch(final WeakReference<ResultListener<DiscoveryResultPage>> listenerRef) {
        // TextUtils.isEmpty covers both null and "", and either one selects the parameter-built
        // request.
        if (TextUtils.isEmpty(url)) {
            task = new LoadTask<DiscoveryResultPage>(requestType) {

                @Override
                protected void onResult(DiscoveryResultPage result) {
                    // The listener is read when the result arrives, not when the search started;
                    // if it has been collected, the result is dropped.
                    final ResultListener<DiscoveryResultPage> listener = listenerRef.get();
                    if (listener != null) {
                        // reportResult is deferred through UiThread.post instead of being called
                        // from the task's callback.
                        UiThread.post(new Runnable() {
                            @Override
                            public void run() {
                                DiscoverTask.this.reportResult(listener, result, ErrorCode.NONE);
                            }
                        });
                    }
                }

                @Override
                protected void onError(final Failure error) {
                    final ResultListener<DiscoveryResultPage> listener = listenerRef.get();
                    if (listener != null) {
                        UiThread.post(new Runnable() {
                            @Override
                            public void run() {
                                // A failure reaches the listener as a null page plus the failure's
                                // ErrorCode.
                                DiscoverTask.this.reportResult(listener, null, error.getErrorCode());
                            }
                        });
                    }
                }
            };
            // Each search parameter is copied onto the task before start; a value changed after
            // startSearch does not reach the running task.
            task.setCollectionSize(collectionSize);
            task.setSearchArea(searchArea);
            task.setSearchCenter(searchCenter, searchRadius);
            task.setQueryText(queryText);
            task.setLocale(locale);
            task.setCategoryFilter(categoryFilter);
            task.setResultOffset(resultOffset);
            task.setRichTextFormatting(richTextFormatting);
            task.setTagFilter(tagFilter);
            task.setRefinements(refinements);
            task.setMapViewport(mapViewport);
            task.setAddressFilter(addressFilter);
        } else {
            // A request built from a result page link loads the given URL.
            task = new LoadTask<DiscoveryResultPage>(requestType, url) {

                @Override
                protected void onResult(DiscoveryResultPage result) {
                    final ResultListener<DiscoveryResultPage> listener = listenerRef.get();
                    if (listener != null) {
                        UiThread.post(new Runnable() {
                            @Override
                            public void run() {
                                DiscoverTask.this.reportResult(listener, result, ErrorCode.NONE);
                            }
                        });
                    }
                }

                @Override
                protected void onError(final Failure error) {
                    final ResultListener<DiscoveryResultPage> listener = listenerRef.get();
                    if (listener != null) {
                        UiThread.post(new Runnable() {
                            @Override
                            public void run() {
                                DiscoverTask.this.reportResult(listener, null, error.getErrorCode());
                            }
                        });
                    }
                }
            };
        }
        // Headers are set in both branches, and must be set before start.
        task.setHeaders(headers);
        task.start();

    }

}
