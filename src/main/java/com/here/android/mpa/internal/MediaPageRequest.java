/*
 * Fetches another page of a media collection from a stored URL. The constructor maps the media
 * type to the matching page request type, and execute starts a LoadTask for that type and URL.
 * When the task finishes, its callbacks post to the UI thread and report the page or the error
 * code through notifyListener, but only if the weakly held listener is still alive. cancel stops
 * the task started by the latest execute.
 */
package com.here.android.mpa.internal;

import com.here.android.mpa.search.ErrorCode;
import com.here.android.mpa.search.Media;
import com.here.android.mpa.search.MediaCollectionPage;
import com.here.android.mpa.search.MediaCollectionPageRequest;
import com.here.android.mpa.search.ResultListener;

import com.here.android.mpa.internal.RequestDescriptor.RequestType;

import java.lang.ref.WeakReference;

public class MediaPageRequest <T> extends MediaRequest<MediaCollectionPage<T>> {
	private static QueryFilter<MediaCollectionPageRequest<?>, MediaPageRequest<?>> toInternalConverter;
	
	private static CurrentJobStatus<MediaCollectionPageRequest<?>, MediaPageRequest<?>> toPageConverter;
	/**
	 * Stays null until execute runs, so cancel does nothing before then.
	 */
	private LoadTask<MediaCollectionPage<T>> loadTask =null;
	
	static{
		TypeRegistry.register(MediaCollectionPageRequest.class);
	}
	
	MediaPageRequest(Media.Type type, String getParam){
		// The page link becomes the request's url, which execute later passes to the task.
		super(toCollectionType(type));
		url = getParam;
	};
	
	public static void setConverters(QueryFilter<MediaCollectionPageRequest<?>, MediaPageRequest<?>> internalConverter, CurrentJobStatus<MediaCollectionPageRequest<?>, MediaPageRequest<?>> apiConverter){
		toInternalConverter = internalConverter;
		toPageConverter = apiConverter;
	}
	
	@Override
	boolean cancel() {
		// Always returns true, whether or not a task existed.
		if(loadTask !=null){
			loadTask.cancel(true);
		}
		return true;
	}
	static MediaCollectionPageRequest<?> toRequest(MediaPageRequest<?> input){
		return input!=null ? toPageConverter.convert(input):null;
	}
	
	/**
	 * IMAGE maps to MEDIA_IMAGE_COLLECTION_PAGE, and any other unlisted type gives UNKNOWN. A null
	 * type throws NullPointerException in the switch.
	 */
	private static RequestType toCollectionType(
			Media.Type type) {
		RequestType rType = RequestType.UNKNOWN;
		switch (type) {
		case EDITORIAL:
			rType = RequestType.MEDIA_EDITORIAL_COLLECTION_PAGE;
			break;
			
		case IMAGE:
			rType = RequestType.MEDIA_IMAGE_COLLECTION_PAGE;
			break;
		case RATING:
			rType = RequestType.MEDIA_RATING_COLLECTION_PAGE;
			break;
		case REVIEW:
			rType = RequestType.MEDIA_REVIEW_COLLECTION_PAGE;
			break;
		default:
			break;
	}
		return rType;
	}
	
	@Override
	ErrorCode getErrorCode() {
		// Always reports NONE, because failures reach the listener through onError instead.
		return ErrorCode.NONE;
	}
	@Override
	void execute(
			final WeakReference<ResultListener<MediaCollectionPage<T>>> listener) {
		// Each call replaces loadTask, so cancel affects only the task started most recently.
		loadTask = new LoadTask<MediaCollectionPage<T>>(requestType,url) {

			@Override
			protected void onSuccess( final MediaCollectionPage<T> result) {
				// Taking a strong reference here keeps the listener alive until the posted
				// Runnable runs; if it was already collected, nothing is posted.
				final ResultListener<MediaCollectionPage<T>> temp = listener.get();
				if (temp != null) {
					UiThread.post(new Runnable() {

						@Override
						public void run() {
							MediaPageRequest.this.notifyListener(temp,result,ErrorCode.NONE);
						}
					});
				}

			}

			@Override
			protected void onError(final BackgroundTask<Void, MediaCollectionPage<T>>.TaxRate error) {
				final ResultListener<MediaCollectionPage<T>> check = listener.get();
				if(check!=null){
					UiThread.post(new Runnable() {
						
						@Override
						public void run() {
							// Sends a null result together with the task's error code.
							MediaPageRequest.this.notifyListener(check,null,error.getErrorCode());
						}
					});
				}
			
			
			}

			
		};
		loadTask.start();
	}

}
