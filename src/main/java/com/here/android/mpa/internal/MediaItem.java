/*
 * Internal form of a single media entry (editorial, image, rating or review) whose fields are
 * filled from the JSON keys named in the annotations. Conversion to and from the public Media
 * types goes through two static converters shared by every instance; setConverters must install
 * them before toItem or toMedia is used. Text getters pass values through StringUtils.normalize
 * and link getters through LinkConverter. equals also accepts public EditorialMedia, ImageMedia
 * and ReviewMedia objects by converting them to internal items first, and for most text fields it
 * lets a null value here match an empty one there.
 */
package com.here.android.mpa.internal;

import android.text.TextUtils;

import com.here.android.mpa.search.EditorialMedia;
import com.here.android.mpa.search.ImageMedia;
import com.here.android.mpa.search.Media;
import com.here.android.mpa.search.RatingMedia;
import com.here.android.mpa.search.ReviewMedia;
import com.here.android.mpa.search.SupplierLink;
import com.here.android.mpa.search.UserLink;
import com.here.android.mpa.search.ViaLink;

import com.google.gson.annotations.SerializedName;
import com.here.android.mpa.internal.JsonCollections.MapImpl;

import java.util.Map;

public class MediaItem<T> {
	/**
	 * Converts public Media into internal items for toItem and for equals. It stays null until
	 * setConverters runs.
	 */
	private static QueryFilter<Media, MediaItem<?>> toInternalConverter;
	static{
		TypeRegistry.register(EditorialMedia.class);
		TypeRegistry.register(ImageMedia.class);
		TypeRegistry.register(RatingMedia.class);
		TypeRegistry.register(ReviewMedia.class);
	}
	
	/**
	 * Converts internal items back into public Media for toMedia, and is installed together with
	 * toInternalConverter.
	 */
	private static CurrentJobStatus<Media, MediaItem<?>> toMediaConverter;
	
	
	@SerializedName("attribution")
	protected String attribution;
	
	@SerializedName("average")
	protected double average =0.0;
	
	@SerializedName("count")
	protected int count =0;
	
	@SerializedName("date")
	protected String date;
	
	@SerializedName("description")
	protected String description;
	
	@SerializedName("dimensions")
	protected Map<String,String> dimensions= new MapImpl<String,String>();;
	
	@SerializedName("href")
	protected String href;
	
	/**
	 * Maps the JSON key "id", and getId exposes it normalized.
	 */
	@SerializedName("id")
	protected String mediaId;
	
	
	@SerializedName("language")
	protected String language;
	
	/**
	 * Has no JSON key. The constructor or setType sets it, and MediaPage.getMedia overwrites it
	 * with the page's type before converting.
	 */
	private Media.Type mediaType = Media.Type.UNKNOWN;
	
	@SerializedName("rating")
	protected double rating =0.0;
	
	@SerializedName("report")
	protected LinkConverter report;
	
	@SerializedName("src")
	protected String src;
	
	@SerializedName("supplier")
	protected LinkConverter supplier;
	
	@SerializedName("title")
	protected String title;
	
	/**
	 * Holds the raw JSON "type" string, kept apart from the enum mediaType.
	 */
	@SerializedName("type")
	protected String typeKey;
	
	@SerializedName("url")
	protected String url;
	
	@SerializedName("user")
	protected LinkConverter user;
	
	@SerializedName("via")
	protected LinkConverter via;
	
	MediaItem(Media.Type type){
		mediaType = type;
	};
	
	/**
	 * Replaces both static converters at once, so the change applies to every item in the process.
	 */
	public static void setConverters(QueryFilter<Media, MediaItem<?>> internalConverter, CurrentJobStatus<Media, MediaItem<?>> apiConverter){
		toInternalConverter = internalConverter;
		toMediaConverter = apiConverter;
	}
	
	public final double getAverage() {
		return average;
	}
	
	public final int getCount() {
		return count;
	}
	
	public final SupplierLink getSupplier() {
		// The raw link is converted again on each call rather than cached.
		return LinkConverter.toSupplierLink(supplier);
	}
	
	public final ViaLink getVia() {
		return LinkConverter.toViaLink(via);
	}
	
	
	
	
	@Override
	public boolean equals(Object obj){
		if(this == obj){
			return true;
		}
		if(obj ==null){
			return false;
		}
		// Public media objects are compared through their internal counterpart
		MediaItem<?> temp;
		// Objects of the same runtime class are compared directly. Public media objects are
		// converted through toItem, which needs the internal converter installed.
		if(getClass() ==obj.getClass()){
			temp = (MediaItem<?>) obj;
		}else if(EditorialMedia.class == obj.getClass()){
			temp = MediaItem.toItem((EditorialMedia)obj);
		}else if(ImageMedia.class == obj.getClass()){
			temp = MediaItem.toItem((ImageMedia)obj);
		}else if(ReviewMedia.class == obj.getClass()){
			temp = MediaItem.toItem((ReviewMedia)obj);
		}else{
			return false;
		}
		
		// Null here matches null or empty there, but the reverse does not hold. With
		// this.attribution null and temp.attribution "", the check passes; with "" here and null
		// there, "".equals(null) makes them unequal.
		if(this.attribution ==null){
			if(!TextUtils.isEmpty(temp.attribution)){
				return false;
			}
		}else if(!this.attribution.equals(temp.attribution)){
			return false;
		}
		
		// Comparing the bit patterns makes NaN equal to NaN, while 0.0 and -0.0 count as
		// different.
		if(Double.doubleToLongBits(this.average ) !=Double.doubleToLongBits(temp.average)){
			return false;
		}
		
		if(this.count !=temp.count){
			return false;
		}
		
		if(this.date ==null){
			if(!TextUtils.isEmpty(temp.date)){
				return false;
			}
		}else if(!this.date.equals(temp.date)){
			return false;
		}
		
		if(this.description ==null){
			if(!TextUtils.isEmpty(temp.description)){
				return false;
			}
		}else if(!this.description.equals(temp.description)){
			return false;
		}
		
		// A null map and an empty map are treated as equal in both directions; otherwise the map
		// contents decide.
		if(this.dimensions ==null){
			if(temp.dimensions !=null && !temp.dimensions.isEmpty()){
				return false;
			}
		}else if(temp.dimensions ==null){
			if(!this.dimensions.isEmpty()){
				return false;
			}
		}else if(!this.dimensions.equals(temp.dimensions)){
			return false;
		}
		
		if(this.href ==null){
			if(!TextUtils.isEmpty(temp.href)){
				return false;
			}
		}else if(!this.href.equals(temp.href)){
			return false;
		}
		
		if(this.mediaId ==null){
			if(!TextUtils.isEmpty(temp.mediaId)){
				return false;
			}
		}else if(!this.mediaId.equals(temp.mediaId)){
			return false;
		}
		
		if(this.language ==null){
			if(!TextUtils.isEmpty(temp.language)){
				return false;
			}
		}else if(!this.language.equals(temp.language)){
			return false;
		}
		// Two items with the same content but different media types are unequal.
		if(this.mediaType != temp.mediaType){
			return false;
		}
		if(Double.doubleToLongBits(this.rating) !=Double.doubleToLongBits(temp.rating)){
			return false;
		}
		// The link fields, typeKey and url use a strict null check: null matches only null, so a
		// null url does not match "".
		if(this.report == null){
			if(temp.report !=null){
				return false;
			}
		}else if(!this.report.equals(temp.report)){
			return false;
		}
		if(this.src ==null){
			if(!TextUtils.isEmpty(temp.src)){
				return false;
			}
		}else if(!this.src.equals(temp.src)){
			return false;
		}
		if(this.supplier == null){
			if(temp.supplier !=null){
				return false;
			}
		}else if(!this.supplier.equals(temp.supplier)){
			return false;
		}
		if(this.title ==null){
			if(!TextUtils.isEmpty(temp.title)){
				return false;
			}
		}else if(!this.title.equals(temp.title)){
			return false;
		}
		// Unlike the other text fields, a null typeKey does not match an empty one.
		if(this.typeKey == null){
			if(temp.typeKey !=null){
				return false;
			}
		}else if(!this.typeKey.equals(temp.typeKey)){
			return false;
		}
		if(this.url == null){
			if(temp.url !=null){
				return false;
			}
		}else if(!this.url.equals(temp.url)){
			return false;
		}
		if(this.user == null){
			if(temp.user !=null){
				return false;
			}
		}else if(!this.user.equals(temp.user)){
			return false;
		}
		if(this.via == null){
			if(temp.via !=null){
				return false;
			}
		}else if(!this.via.equals(temp.via)){
			return false;
		}
		
		return true;
	}
	public final String getSrc() {
		return StringUtils.normalize(src);
	}
	public final String getId() {
		return StringUtils.normalize(mediaId);
	}
	
	public final UserLink getUser() {
		return LinkConverter.toUserLink(user);
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((attribution == null) ? 0 : attribution.hashCode());
		// Each double is reduced to 64 bits and then folded to an int by XORing its high and low
		// halves. For 1.0 the bits are 0x3FF0000000000000, which gives 0x3FF00000, or 1072693248.
		long temp;
		temp = Double.doubleToLongBits(average);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + count;
		result = prime * result + ((date == null) ? 0 : date.hashCode());
		result = prime * result + ((description == null) ? 0 : description.hashCode());
		result = prime * result + ((dimensions == null) ? 0 : dimensions.hashCode());
		result = prime * result + ((href == null) ? 0 : href.hashCode());
		result = prime * result + ((mediaId == null) ? 0 : mediaId.hashCode());
		result = prime * result + ((language == null) ? 0 : language.hashCode());
		result = prime * result + ((mediaType == null) ? 0 : mediaType.hashCode());
		temp =  Double.doubleToLongBits(rating);
		result = prime * result + (int)(temp  ^(temp >>>32));
		result = prime * result +((report ==null)?0:report.hashCode());
		result = prime * result + ((src ==null)?0:src.hashCode());
		result = prime * result +((supplier ==null)?0:supplier.hashCode());
		result = prime * result + ((title ==null)?0:title.hashCode());
		result = prime * result + ((typeKey ==null)?0:typeKey.hashCode());
		result = prime * result +((url ==null)?0:url.hashCode());
		result = prime * result + ((user ==null)?0:user.hashCode());
		result = prime * result + ((via ==null)?0:via.hashCode());
		return result;
	}

	public final String getDate() {
		return StringUtils.normalize(date);
	}
	
	public final String getDescription() {
		return StringUtils.normalize(description);
	}

	
	public final String getLanguage() {
		return StringUtils.normalize(language);
	}
	
	public final double getRating() {
		return rating;
	}
	
	public final String getTitle() {
		return StringUtils.normalize(title);
	}
	
	public Media.Type getType() {
		return mediaType;
	}

	/**
	 * Throws NullPointerException if setConverters has not yet installed a converter. The media
	 * argument goes to the converter unchecked.
	 */
	static MediaItem<?> toItem(Media media) {
		return toInternalConverter.convert(media);
	}
	
	/**
	 * Returns null for null input instead of calling the converter.
	 */
	static Media toMedia(MediaItem<?> item) {
		return item!=null?toMediaConverter.convert(item):null;
	}

	
	public final String getAttribution() {
		return StringUtils.normalize(attribution);
	}
	
	/**
	 * Looks up the dimensions entry keyed by the given size, e.g. "w100-h50".
	 * @param w width, ignored if not positive
	 * @param h height, ignored if not positive
	 * @return the matching entry, or null if there is none
	 */
	public final String getImageUrl(int w, int h){
		if(dimensions ==null){
			return null;
		}
		// The key joins the parts that are positive. For w=100 and h=50 it is "w100-h50", for
		// w=100 and h=0 it is "w100", and for w=0 and h=50 it is "h50".
		StringBuffer sb = new StringBuffer();
		if(w > 0){
			sb.append("w").append(w);
		}
		
		if(w > 0 && h > 0){
			sb.append("-");
		}
		if(h > 0){
			sb.append("h").append(h);
		}
		
		return dimensions.get(sb.toString());
	}
	
	/**
	 * Package-private, so the owning page can stamp its type on each item.
	 */
	void setType(Media.Type type){
		mediaType = type;
	};
}
