/*
 * Holds one page of media items together with its paging data: the total available, the offset,
 * the next and previous links, and a create link, all filled from JSON. Paging happens by handing
 * nextLink or previousLink, with the page's media type, to RequestFactory, which builds the
 * request for the neighbouring page. getMedia stamps every item with the page's type and converts
 * it to public Media through MediaItem.toMedia. Conversion to and from the public
 * MediaCollectionPage uses static converters that setConverters must install first.
 */
package com.here.android.mpa.internal;

import com.here.android.mpa.search.Media;
import com.here.android.mpa.search.MediaCollectionPage;
import com.here.android.mpa.search.MediaCollectionPageRequest;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MediaPage<T> {
	@SerializedName("available")
	protected int available =0;
	
	@SerializedName("create")
	protected CreateLink createLink;
	/**
	 * Has no JSON key and is set only by the constructor. It decides the type stamped on items and
	 * the type of the page requests built from this page.
	 */
	protected Media.Type mediaType = Media.Type.UNKNOWN;
		
	@SerializedName("next")
	protected String nextLink;
	
	@SerializedName("offset")
	protected int offset =0;
	
	@SerializedName("previous")
	protected String previousLink;
	
	static{
		// Runs once, on class initialization, registering the public page class.
		TypeRegistry.register(MediaCollectionPage.class);
	}
	
	private static QueryFilter<MediaCollectionPage<?>, MediaPage<?>> toInternalConverter;
	
	private static CurrentJobStatus<MediaCollectionPage<?>, MediaPage<?>>  toPageConverter;
	
	@SerializedName("items")
	protected List<MediaItem<T>> items =new ArrayList<MediaItem<T>>();
	
	protected MediaPage(Media.Type type){
		mediaType = type;
	};
	
	public static void setConverters(QueryFilter<MediaCollectionPage<?>, MediaPage<?>> internalConverter, CurrentJobStatus<MediaCollectionPage<?>, MediaPage<?>>  apiConverter){
		toInternalConverter = internalConverter;
		toPageConverter = apiConverter;
	}

	public final int getAvailable() {
		return available;
	}

	
	public final int getOffset() {
		return offset;
	}
	
	public final MediaCollectionPageRequest<T> getNextPageRequest(){
		// The link is passed to the factory unchanged, and the unchecked cast assumes the factory
		// returns a request whose element type matches T.
		return (MediaCollectionPageRequest<T>) RequestFactory.getInstance().createPageRequest(nextLink,mediaType);
	}
	
	public final MediaCollectionPageRequest<T> getPreviousPageRequest(){
		return (MediaCollectionPageRequest<T>) RequestFactory.getInstance().createPageRequest(previousLink,mediaType);
	}
	
	@Override
	public boolean equals(Object obj){
		if(this == obj){
			return true;
		}
		if(obj ==null){
			return false;
		}
		// A public page is compared through its internal counterpart
		MediaPage<?> temp ;
		// Same scheme as MediaItem.equals: an object of the same class is compared directly, and a
		// public page is first converted with toInternal.
		if(getClass() == obj.getClass()){
			temp = (MediaPage<?>)obj;
		}else if(MediaCollectionPage.class ==obj.getClass()){
			temp = MediaPage.toInternal((MediaCollectionPage<?>)obj);
		}else{
			return false;
		}
		if(this.available != temp.available){
			return false;
		}
		
		if(this.createLink ==null){
			if(temp.createLink !=null){
				return false;
			}
		}else if(!this.createLink.equals(temp.createLink)){
			return  false;
		}
		// A null list and an empty list count as equal; otherwise the items are compared element
		// by element in order.
		if(this.items ==null){
			if(temp.items!=null &&!temp.items.isEmpty()){
				return false;
			}
		}else if(temp.items ==null){
			if(!this.items.isEmpty()){
				return false;
			}
		}else if(!this.items.equals(temp.items)){
			return false;
		}
		
		if(this.mediaType != temp.mediaType){
			return false;
		}
		if(this.nextLink ==null){
			if(temp.nextLink !=null){
				return false;
			}
		}else if(!this.nextLink.equals(temp.nextLink)){
			return false;
		}
		if(this.offset != temp.offset){
			return false;
		}

		if(this.previousLink == null){
			if(temp.previousLink !=null){
				return false;
			}
		}else if(!this.previousLink.equals(temp.previousLink)){
			return false;
		}
		
		return true;
	}
	
	/**
	 * Holds the items list's lock while it sets each item's type and converts it. Each call builds
	 * and returns a new list, in item order.
	 */
	public final List<Media> getMedia(){
		List<Media> medias = new ArrayList<Media>();
		synchronized (items) {
			for(MediaItem<T> temp :items){
				temp.setType(mediaType);
				medias.add(MediaItem.toMedia(temp));
			}
			return medias;
		}
	}
	
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + available;
		result = prime * result + ((createLink ==null)?0: createLink.hashCode());
		// A null list hashes to 1, the same as an empty list under the List hash rule, which keeps
		// the hash consistent with equals treating the two alike.
		result = prime * result + ((items ==null)?1:items.hashCode());
		result = prime * result + ((mediaType ==null)?0:mediaType.hashCode());
		result = prime * result + ((nextLink ==null)?0:nextLink.hashCode());
		result = prime * result + offset;
		result = prime * result + ((previousLink ==null)?0:previousLink.hashCode());
		return result;
	}
	
	
	/**
	 * Throws NullPointerException if setConverters has not yet installed a converter.
	 */
	static MediaPage<?> toInternal(MediaCollectionPage<?> input){
		return toInternalConverter.convert(input);
	}

	/**
	 * Returns null for null input.
	 */
	static MediaCollectionPage<?> toPage(MediaPage<?> input){
		return input!=null? toPageConverter.convert(input):null;
	}
	
	public final Media.Type getMediaType() {
		return mediaType;
	}

}
