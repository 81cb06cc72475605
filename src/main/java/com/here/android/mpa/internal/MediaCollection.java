/*
 * Holds the media sections of a place result (editorials, images, links, ratings and reviews),
 * filled from JSON keys named by the SerializedName annotations. Four sections have getters, while
 * links is read only by equals and hashCode. Two collections are equal when all five sections
 * match pairwise, with null matching only null, and the hash is built from the same five fields so
 * equal objects hash alike.
 */
package com.here.android.mpa.internal;

import com.google.gson.annotations.SerializedName;

public final class MediaCollection {
	@SerializedName("editorials")
	private EditorialList editorials;
	
	@SerializedName("images")
	private ImageList images;
	
	@SerializedName("links")
	private MediaPage<LinkConverter> links;
	
	@SerializedName("ratings")
	private RatingList ratings;
	
	@SerializedName("reviews")
	private ReviewList reviews;
	
	public EditorialList getEditorials() {
		return editorials;
	}
	
	public ImageList getImages() {
		return images;
	}
	
	public RatingList getRatings() {
		return ratings;
	}
	
	public ReviewList getReviews() {
		return reviews;
	}
	
	@Override
	public boolean equals(Object obj){
		if(this == obj){
			return true;
		}
		if(obj ==null){
			return false;
		}
		// An exact class match is required, so no other type ever compares equal to a collection.
		if(MediaCollection.class !=obj.getClass()){
			return false;
		}
		MediaCollection temp = (MediaCollection)obj;
		
		// Each section is compared the same way: a null section matches only a null section,
		// otherwise the section's own equals decides.
		if(this.editorials ==null){
			if(temp.editorials !=null){
				return false;
			}
		}else if(!this.editorials.equals(temp.editorials)){
			return false;
		}
		
		if(this.images ==null){
			if(temp.images !=null){
				return false;
			}
		}else if(!this.images.equals(temp.images)){
			return false;
		}
		
		if(this.links ==null){
			if(temp.links !=null){
				return false;
			}
		}else if(!this.links.equals(temp.links)){
			return false;
		}
		
		if(this.ratings ==null){
			if(temp.ratings !=null){
				return false;
			}
		}else if(!this.ratings.equals(temp.ratings)){
			return false;
		}
		
		if(this.reviews ==null){
			if(temp.reviews !=null){
				return false;
			}
		}else if(!this.reviews.equals(temp.reviews)){
			return false;
		}
		
		
		return true;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Each field folds in as result = 31 * result + fieldHash, with null contributing 0. With
		// every section null, the result is 31^5 = 28629151.
		result = prime * result + ((editorials ==null)?0:editorials.hashCode());
		result = prime * result + ((images ==null)?0:images.hashCode());
		result = prime * result + ((links ==null)?0:links.hashCode());
		result = prime * result + ((ratings ==null)?0:ratings.hashCode());
		result = prime * result + ((reviews ==null)?0:reviews.hashCode());
		return result;
	}

}
