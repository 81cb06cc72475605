/*
 * Runs a place request in the background, either fetching one place by its id or looking a place
 * up from free text and a context string; which one depends on the constructor used. execute
 * builds a LoadTask for the request type, applies the inherited settings and starts it. The task's
 * success and failure callbacks post the outcome to the UI thread and hand it to deliverResult.
 * The running task is kept so cancel can stop it, and static factories convert between this class
 * and the public PlaceRequest.
 */
package com.here.android.mpa.internal;

import com.here.android.mpa.search.ErrorCode;
import com.here.android.mpa.search.Place;
import com.here.android.mpa.search.PlaceRequest;
import com.here.android.mpa.search.ResultListener;

import java.lang.ref.WeakReference;

/**
 * Helper class for PlaceRequest
 */
public class PlaceRequestImpl extends MediaRequest<Place> {
    static {
        TypeRegistry.register(PlaceRequest.class);
    }

    /**
     * Builds a PLACE request; execute passes the stored id to the task.
     */
    public PlaceRequestImpl(String placeId) {
        super(RequestBase.RequestType.PLACE);
        this.placeId = placeId;
    }

    /**
     * Builds a PLACES_LOOKUP request; execute hands the text and context to the task through
     * setLookupQuery.
     */
    public PlaceRequestImpl(String text, String context) {
        super(RequestBase.RequestType.PLACES_LOOKUP);
        this.queryText = text;
        this.queryContext = context;
    }

    private String queryText, queryContext;

    private static QueryFilter<PlaceRequest, PlaceRequestImpl> placeRequestFactory;

    private static CurrentJobStatus<PlaceRequest, PlaceRequestImpl> placeRequestUnwrapper;

    /**
     * Null until execute runs; each execute call replaces it with a new task.
     */
    private LoadTask<Place> task = null;

    /**
     * Sets the factories that knows how to translate {@link PlaceRequest} and
     * {@link PlaceRequestImpl} to each other.
     */
    public static void setFactories(QueryFilter<PlaceRequest, PlaceRequestImpl> wrapper,
            CurrentJobStatus<PlaceRequest, PlaceRequestImpl> unwarpper) {
        placeRequestFactory = wrapper;
        placeRequestUnwrapper = unwarpper;
    }

    @Override
    ErrorCode getErrorCode() {
        return ErrorCode.NONE;
    }

    @Override
    boolean cancel() {
        // Before execute there is no task to stop, and true is still returned.
        if (task != null) {
            task.cancel(true);
        }
        return true;
    }

    static PlaceRequest toPlaceRequest(PlaceRequestImpl obj) {
        // Null maps to null; a non-null request needs setFactories to have been called first, or
        // the unwrapper is null.
        return (null != obj ? placeRequestUnwrapper.create(obj) : null);
    }

    @Override
    void execute(final WeakReference<ResultListener<Place>> listenerRef) {
        if (requestType == RequestBase.RequestType.PLACES_LOOKUP) {
            task = new LoadTask<Place>(requestType) {

                @Override
                protected void onSuccess(final Place result) {
                    // The listener is held weakly, so if it has been collected the result is
                    // dropped without any call.
                    final ResultListener<Place> listener = listenerRef.get();
                    if (listener != null) {
                        // Delivery is moved onto the UI thread, so the listener runs there rather
                        // than on the task's thread.
                        UiThread.post(new Runnable() {

                            @Override
                            public void run() {
                                PlaceRequestImpl.this.deliverResult(listener, result, ErrorCode.NONE);
                            }
                        });
                    }
                }

                @Override
                protected void onFailure(final BackgroundTask<Void, Place>.TaxRate taxRate) {
                    final ResultListener<Place> listener = listenerRef.get();
                    if (listener != null) {
                        UiThread.post(new Runnable() {

                            @Override
                            public void run() {
                                // On failure no place is delivered; the error code comes from the
                                // task's failure result.
                                PlaceRequestImpl.this.deliverResult(listener, null, taxRate.getErrorCode());
                            }
                        });

                    }
                }

            };
            ((LoadTask<Place>) task).setLookupQuery(queryText, queryContext);
        } else {
            task = new LoadTask<Place>(requestType, placeId) {
                @Override
                protected void onSuccess(final Place result) {
                    final ResultListener<Place> listener = listenerRef.get();
                    if (listener != null) {
                        UiThread.post(new Runnable() {

                            @Override
                            public void run() {
                                PlaceRequestImpl.this.deliverResult(listener, result, ErrorCode.NONE);
                            }
                        });
                    }
                }

                @Override
                protected void onFailure(final BackgroundTask<Void, Place>.TaxRate taxRate) {
                    final ResultListener<Place> listener = listenerRef.get();
                    if (listener != null) {
                        UiThread.post(new Runnable() {

                            @Override
                            public void run() {
                                PlaceRequestImpl.this.deliverResult(listener, null, taxRate.getErrorCode());
                            }
                        });

                    }
                }
            };
        }

        // Settings are applied before start so the started task runs with them.
        task.applySettings(settings);
        task.start();
    }
}
