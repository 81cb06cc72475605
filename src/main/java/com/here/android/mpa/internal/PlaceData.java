package com.here.android.mpa.internal;

import com.google.gson.annotations.SerializedName;
import android.text.TextUtils;

import com.here.android.mpa.search.Category;
import com.here.android.mpa.search.ContactDetail;
import com.here.android.mpa.search.DiscoveryLink;
import com.here.android.mpa.search.EditorialMedia;
import com.here.android.mpa.search.ExtendedAttribute;
import com.here.android.mpa.search.ImageMedia;
import com.here.android.mpa.search.Location;
import com.here.android.mpa.search.MediaCollectionPage;
import com.here.android.mpa.search.Place;
import com.here.android.mpa.search.RatingMedia;
import com.here.android.mpa.search.Ratings;
import com.here.android.mpa.search.ReportingLink;
import com.here.android.mpa.search.ReviewMedia;
import com.here.android.mpa.search.SupplierLink;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This class encapsulates the json data model of a place and does the data conversions between
 * the json data model and the public {@link Place}.
 */
public final class PlaceData {
    static {
        // Runs once, when this class is first loaded.
        TypeRegistry.register(Place.class);
    }

    /**
     * Static, so one pair of factories serves every instance. toData and toPlace, and equals
     * against a Place, use them and need setFactories to have run first.
     */
    private static QueryFilter<Place, PlaceData> dataFactory;
    private static CurrentJobStatus<Place, PlaceData> placeFactory;

    /**
     * Sets the factories that knows how to translate {@link Place} and {@link PlaceData} to each other.
     */
    public static void setFactories(QueryFilter<Place, PlaceData> dataFactory, CurrentJobStatus<Place, PlaceData> placeFactory) {
        // Replaces the factories for all instances at once.
        PlaceData.dataFactory = dataFactory;
        PlaceData.placeFactory = placeFactory;
    }

    /**
     * Obtains the alternative names of the place, grouped by their key. An empty map is returned
     * when they are not assigned.
     */
    public final Map<String, List<String>> alternativeNameMap() {
        // Groups values by name and keeps duplicates. For example (de, "A"), (de, "B"), (fr, "C")
        // gives {de: [A, B], fr: [C]}.
        Map<String, List<String>> names = new MapSupport.MapImpl<>();
        if (alternativeNames != null) {
            for (AlternativeName alternativeName : alternativeNames) {
                List<String> name = names.get(alternativeName.name());
                if (name == null) {
                    name = new ArrayList<>();
                }
                name.add(alternativeName.value());
                // A list created just above is not in the map yet, so the put is needed. Putting
                // an existing list back changes nothing.
                names.put(alternativeName.name(), name);
            }
        }
        return names;
    }

    /**
     * Returns the place identifier.
     */
    public final String placeId() {
        return StringUtils.nonNull(placeId);
    }

    /**
     * Obtains the location bundle of the place.
     */
    public final Location location() {
        return LocationData.toLocation(location);
    }

    /**
     * Obtains the contact details, like website, phone, fax and email, for this place as list. An
     * empty list is returned when they are not assigned.
     */
    public final List<ContactDetail> contactDetails() {
        // A new list is built on each call, in a fixed order: emails, faxes, phones, then
        // websites.
        List<ContactDetail> details = new ArrayList<>();
        if (contacts != null) {
            for (ContactDetailWrapper email : contacts.emails()) {
                // The hint is set on the wrapper stored in contacts before unwrap, so the stored
                // wrappers keep the hint after the call.
                email.setHint("email");
                details.add(ContactDetailWrapper.unwrap(email));
            }
            for (ContactDetailWrapper fax : contacts.faxes()) {
                fax.setHint("fax");
                details.add(ContactDetailWrapper.unwrap(fax));
            }
            for (ContactDetailWrapper phone : contacts.phones()) {
                phone.setHint("phone");
                details.add(ContactDetailWrapper.unwrap(phone));
            }
            for (ContactDetailWrapper website : contacts.websites()) {
                website.setHint("website");
                details.add(ContactDetailWrapper.unwrap(website));
            }
        }
        return details;
    }

    /**
     * Obtains the view type of the place.
     */
    public final String view() {
        return StringUtils.nonNull(view);
    }

    /**
     * Obtains the name of the place.
     */
    public final String name() {
        return StringUtils.nonNull(name);
    }

    /**
     * Returns the reference identifier of the place in the specified
     * supplier ns.
     */
    public final String reference(String ns) {
        // Gives an empty string when there are no references or the ns is not a key.
        if (references != null && references.containsKey(ns)) {
            return references.get(ns).getId();
        } else {
            return "";
        }
    }

    /**
     * Returns the alternative reference identifiers of the place in the specified
     * supplier ns.
     */
    public final List<String> referenceAlternatives(String ns) {
        if (references != null && references.containsKey(ns)) {
            return references.get(ns).getAlternatives();
        } else {
            // A fresh empty list, so callers may modify what they get back.
            return new ArrayList<>();
        }
    }

    /**
     * Obtains the attribution of the place.
     */
    public final String attribution() {
        return StringUtils.nonNull(attribution);
    }

    /**
     * Obtains a list of this place images, that can be used to provide non-textual representation
     * of the place.
     */
    public final MediaCollectionPage<ImageMedia> imageMedia() {
        // Unlike the list accessors, the four media accessors give null, not an empty page, when
        // media is absent.
        return this.media != null ? MediaPage.toPage(this.media.getImages()) : null;
    }

    /**
     * Obtains a list of editorial descriptions about the place.
     */
    public final MediaCollectionPage<EditorialMedia> editorialMedia() {
        return this.media != null ? MediaPage.toPage(this.media.getEditorials()) : null;
    }

    /**
     * Obtains a list of user-generated media containing the text reviews.
     */
    public final MediaCollectionPage<ReviewMedia> reviewMedia() {
        return this.media != null ? MediaPage.toPage(this.media.getReviews()) : null;
    }

    /**
     * Obtains user rating information for the place.
     */
    public final MediaCollectionPage<RatingMedia> ratingMedia() {
        return this.media != null ? MediaPage.toPage(this.media.getRatings()) : null;
    }

    /**
     * Obtains supplier information of the name and id of data provider
     * for the place.
     */
    public final SupplierLink supplier() {
        return LinkConverter.toSupplierLink(supplier);
    }

    /**
     * Obtains the list of particular classifications associated to the
     * place. An empty list is returned when they are not assigned.
     */
    public final List<Category> categories() {
        // A new list on each call. A null categories gives an empty list.
        List<Category> collection = new ArrayList<>();
        if (categories != null) {
            for (CategoryData cat : categories) {
                collection.add(CategoryData.toCategory(cat));
            }
        }

        return collection;
    }

    /**
     * Obtains the URI reference of the corresponding category icon.
     */
    public final String icon() {
        return StringUtils.nonNull(icon);
    }

    /**
     * Obtains the extended place attributes. An empty list is returned when they are not
     * assigned.
     */
    public final List<ExtendedAttribute> extendedAttributes() {
        List<ExtendedAttribute> attributes = new ArrayList<>();
        if (extended != null) {
            for (Map.Entry<String, ExtendedAttributeData> entry : extended.entrySet()) {
                String name = entry.getKey();
                ExtendedAttributeData attribute = entry.getValue();
                // The map key is written into the stored attribute, and this happens even for
                // entries filtered out below.
                attribute.setKey(name);

                // filter out transit data.
                if (!name.contentEquals("transitLines") && !name.contentEquals("departures")) {
                    // Only the keys "transitLines" and "departures" are left out. Every other key,
                    // including unknown ones, is passed through.
                    attributes.add(ExtendedAttributeData.toExtendedAttribute(attribute));
                }
            }
        }
        return attributes;
    }

    /**
     * Obtains the dictionary of request URI references for additions or
     * drill down actions to a certain type of discovery results.
     */
    public final Map<String, DiscoveryLink> discoveryLinks() {
        // Keeps the related keys and converts each value. A null related gives an empty map.
        Map<String, DiscoveryLink> links = new MapSupport.MapImpl<>();
        if (related != null) {
            for (Map.Entry<String, LinkConverter> entry : related.entrySet()) {
                links.put(entry.getKey(), LinkConverter.toDiscoveryLink(entry.getValue()));
            }
        }

        return links;
    }

    /**
     * Obtains a link to a reporting service that can be used to send a
     * request for possible corrections of the place data.
     */
    public final ReportingLink reportingLink() {
        return LinkConverter.toReportingLink(report);
    }

    @SerializedName("placeId")
    private String placeId;

    @SerializedName("location")
    private LocationData location;

    @SerializedName("contacts")
    private ContactsData contacts;

    @SerializedName("view")
    private String view;

    @SerializedName("name")
    private String name;

    @SerializedName("references")
    private Map<String, PlaceReference> references = new MapSupport.MapImpl<>();

    @SerializedName("alternativeNames")
    private List<AlternativeName> alternativeNames = new ArrayList<>();

    @SerializedName("attribution")
    private String attribution;

    /**
     * Has no accessor here. It takes part only in equals and hashCode.
     */
    @SerializedName("via")
    private LinkConverter via;

    @SerializedName("related")
    private Map<String, LinkConverter> related = new MapSupport.MapImpl<>();

    @SerializedName("categories")
    private List<CategoryData> categories;

    @SerializedName("icon")
    private String icon;

    @SerializedName("extended")
    private Map<String, ExtendedAttributeData> extended = new MapSupport.MapImpl<>();

    @SerializedName("supplier")
    private LinkConverter supplier;

    @SerializedName("report")
    private LinkConverter report;

    @SerializedName("media")
    private MediaCollection media;

    @Override
    public int hashCode() {
        // Uses the same fields as equals. For the string fields, "".hashCode() is 0, the same as
        // the null case. So a null field and an empty one, which equals accepts as a match, also
        // give the same hash.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((alternativeNames == null) ? 0 : alternativeNames.hashCode());
        result = prime * result + ((attribution == null) ? 0 : attribution.hashCode());
        result = prime * result + ((categories == null) ? 0 : categories.hashCode());
        result = prime * result + ((contacts == null) ? 0 : contacts.hashCode());
        result = prime * result + ((extended == null) ? 0 : extended.hashCode());
        result = prime * result + ((icon == null) ? 0 : icon.hashCode());
        result = prime * result + ((location == null) ? 0 : location.hashCode());
        result = prime * result + ((media == null) ? 0 : media.hashCode());
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        result = prime * result + ((placeId == null) ? 0 : placeId.hashCode());
        result = prime * result + ((related == null) ? 0 : related.hashCode());
        result = prime * result + ((report == null) ? 0 : report.hashCode());
        result = prime * result + ((supplier == null) ? 0 : supplier.hashCode());
        result = prime * result + ((via == null) ? 0 : via.hashCode());
        result = prime * result + ((view == null) ? 0 : view.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (object == null) {
            return false;
        }

        PlaceData data;
        // Besides PlaceData, only an object whose class is exactly Place is accepted, after
        // conversion through toData. A subclass of Place gives false.
        if (this.getClass() == object.getClass()) {
            data = (PlaceData) object;
        } else if (Place.class == object.getClass()) {
            data = PlaceData.toData(((Place) object));
        } else {
            return false;
        }

        if (alternativeNames == null) {
            if (data.alternativeNames != null) {
                return false;
            }
        } else if (!alternativeNames.equals(data.alternativeNames)) {
            return false;
        }
        // For the string fields, a null here matches either a null or an empty string in the other
        // object. The collection and object fields need exact equality, and null matches only
        // null.
        if (attribution == null) {
            if (!TextUtils.isEmpty(data.attribution)) {
                return false;
            }
        } else if (!attribution.equals(data.attribution)) {
            return false;
        }
        if (categories == null) {
            if (data.categories != null) {
                return false;
            }
        } else if (!categories.equals(data.categories)) {
            return false;
        }
        if (contacts == null) {
            if (data.contacts != null) {
                return false;
            }
        } else if (!contacts.equals(data.contacts)) {
            return false;
        }
        if (extended == null) {
            if (data.extended != null) {
                return false;
            }
        } else if (!extended.equals(data.extended)) {
            return false;
        }
        if (icon == null) {
            if (!TextUtils.isEmpty(data.icon)) {
                return false;
            }
        } else if (!icon.equals(data.icon)) {
            return false;
        }
        if (location == null) {
            if (data.location != null) {
                return false;
            }
        } else if (!location.equals(data.location)) {
            return false;
        }
        if (media == null) {
            if (data.media != null) {
                return false;
            }
        } else if (!media.equals(data.media)) {
            return false;
        }
        if (name == null) {
            if (!TextUtils.isEmpty(data.name)) {
                return false;
            }
        } else if (!name.equals(data.name)) {
            return false;
        }
        if (placeId == null) {
            if (!TextUtils.isEmpty(data.placeId)) {
                return false;
            }
        } else if (!placeId.equals(data.placeId)) {
            return false;
        }
        if (related == null) {
            if (data.related != null) {
                return false;
            }
        } else if (!related.equals(data.related)) {
            return false;
        }
        if (report == null) {
            if (data.report != null) {
                return false;
            }
        } else if (!report.equals(data.report)) {
            return false;
        }
        if (supplier == null) {
            if (data.supplier != null) {
                return false;
            }
        } else if (!supplier.equals(data.supplier)) {
            return false;
        }
        if (via == null) {
            if (data.via != null) {
                return false;
            }
        } else if (!via.equals(data.via)) {
            return false;
        }
        if (view == null) {
            if (!TextUtils.isEmpty(data.view)) {
                return false;
            }
        } else if (!view.equals(data.view)) {
            return false;
        }

        return true;
    }

    public Ratings ratings() {
        // The default when no rating qualifies: count 0, average 0.
        Ratings ratings = RatingsData.toRatings(new RatingsData(0, 0));
        if (media != null) {
            MediaPage page = media.getRatings();
            if (page != null) {
                List items = page.getMedia();
                // The list is raw, so items that are not RatingMedia are skipped.
                for (Object item : items) {
                    if (item instanceof RatingMedia) {
                        RatingMedia rating = (RatingMedia) item;
                        // only ratings supplied by "here" are taken
                        SupplierLink supplier = rating.getSupplier();
                        // String.matches must match the whole id, so only an id of exactly "here"
                        // qualifies. The first such item wins. For example, items from "x" (5,
                        // 3.0) and "here" (12, 4.5) give count 12, average 4.5.
                        if (supplier != null && supplier.getId().matches("here")) {
                            return RatingsData.toRatings(
                                    new RatingsData(rating.getCount(), rating.getAverage())
                            );
                        }
                    }
                }
            }
        }
        return ratings;
    }

    static PlaceData toData(Place object) {
        // Needs dataFactory to be set by setFactories.
        return dataFactory.create(object);
    }

    static Place toPlace(PlaceData data) {
        // A null data gives null without calling the factory.
        return (null != data ? placeFactory.create(data) : null);
    }
}
