/*
 * Runs a geocoding search that yields a list of GeocodeResult. execute stores the listener and
 * validates. When the request is valid, execute posts a runnable that, unless cancelled, calls
 * startSearch, which configures and starts a GeocodeQueryTask. The task's callbacks call
 * reportResult, which records the outcome with reporter and then notifies the listener if it still
 * exists. An invalid request is recorded through reportRequest and its error returned, and no
 * search starts.
 */
package com.here.android.mpa.internal;

import com.here.android.mpa.search.ErrorCode;
import com.here.android.mpa.search.GeocodeResult;
import com.here.android.mpa.search.ResultListener;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * An geocoding search class.
 */
public class GeocodeTask extends MediaRequest<List<GeocodeResult>>
{

    private GeocodeQueryTask asyncTask = null;
    /**
     * Decides validation; only ONE_BOX_GEOCODE can pass.
     */
    private GeocodeMode mode = GeocodeMode.UNKNOWN;
    /**
     * Obtained once per task and used for both failed validations and finished searches.
     */
    private AccessRole reporter = AccessRoleProvider.get();

    public enum GeocodeMode
    {
        /**
         * One box geocode request.
         */
        ONE_BOX_GEOCODE,

        UNKNOWN;

        /**
         * Returns a separate array, so a caller can change it without affecting other callers.
         */
        public static GeocodeMode[] cloneValues() { return GeocodeMode.values().clone(); }
    }

    public GeocodeTask(GeocodeMode mode)
    {

        super(RequestTypes.RequestType.GEOCODE);
        this.mode = mode;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    boolean cancel() {
        // The posted runnable reads resultListener when it runs, so clearing it here leaves a
        // search that still starts with no listener.
        resultListener = null;
        if (asyncTask != null) {
            asyncTask.cancel(true);
        }
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    ErrorCode validate() {
        ErrorCode result = ErrorCode.NONE;
        switch (mode) {
            // Needs query text and at least one location context; queryText "Berlin" with only
            // mapViewport passes, while queryText with no center, area or viewport gives
            // QUERY_LOCATION_CONTEXT_INVALID. Only null is rejected, so "" passes.
            case ONE_BOX_GEOCODE:
                if (queryText == null) {
                    result = ErrorCode.QUERY_TEXT_MISSING;
                } else {
                    if (searchCenter == null && searchArea == null && mapViewport == null) {
                        result = ErrorCode.QUERY_LOCATION_CONTEXT_INVALID;
                    }
                }
                break;
            // UNKNOWN and any other mode give BAD_REQUEST.
            default:
                result = ErrorCode.BAD_REQUEST;
                break;
        }
        return result;
    }


    /**
     * Validates the request and starts the search if it is valid.
     *
     * @param l listener for the results
     * @return the validation result
     */
    @Override
    public ErrorCode execute(final ResultListener<List<GeocodeResult>> l) {
        ErrorCode error;
        // Stored before validation, so the field is set even when the request is rejected.
        resultListener = l;
        error = validate();

        if (error == ErrorCode.NONE) {
            UiThread.post(new Runnable() {
                @Override
                public void run() {
                    // Checked when the runnable runs, so a cancel between execute and that moment
                    // prevents the search.
                    if (cancelled) {
                        return;
                    }

                    startSearch(new WeakReference<ResultListener<List<GeocodeResult>>>(resultListener));
                }
            });
        } else {
            // Failed validation is recorded here because reportResult is never reached for it.
            reporter.reportRequest(requestType, true, false);
        }
        return error;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    void startSearch(final WeakReference<ResultListener<List<GeocodeResult>>> listenerRef) {
        asyncTask = new GeocodeQueryTask(requestType) {
            @Override
            protected void onResult(List<GeocodeResult> result) {
                ResultListener<List<GeocodeResult>> listener = listenerRef.get();
                GeocodeTask.this.reportResult(listener, result, ErrorCode.NONE);
            }

            @Override
            protected void onError(Failure error) {
                ResultListener<List<GeocodeResult>> listener = listenerRef.get();
                GeocodeTask.this.reportResult(listener, null, error.getErrorCode());
            }

        };
        asyncTask.setLocale(locale);
        asyncTask.setMapViewport(mapViewport);
        asyncTask.setQueryText(queryText);
        asyncTask.setSearchArea(searchArea);
        // The radius travels together with the center.
        asyncTask.setSearchCenter(searchCenter, searchRadius);
        asyncTask.start();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    void reportResult(ResultListener<List<GeocodeResult>> listener, List<GeocodeResult> results,
            ErrorCode error) {
        // Recorded before the listener check, so outcomes count even after the listener is gone;
        // the third argument is true only for a non-empty list.
        reporter.reportGeocode(mode, error != ErrorCode.NONE, results != null && !results.isEmpty());
        if (listener != null) {
            listener.onCompleted(results, error);
        }
    }

}
