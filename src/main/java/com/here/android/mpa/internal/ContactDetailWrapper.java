/*
 * Holds the label, hint and value of a ContactDetail and converts between it and the public
 * ContactDetail through two static converters installed by setConverters. wrap hands a
 * ContactDetail to detailFactory.extract, and unwrap hands a wrapper to detailConverter.create.
 * setConverters must therefore run before either of them, and before equals is given a
 * ContactDetail. Getters return an empty string in place of null.
 */
package com.here.android.mpa.internal;

import com.google.gson.annotations.SerializedName;
import android.text.TextUtils;

import com.here.android.mpa.search.ContactDetail;

/**
 * Internal representation of a {@link ContactDetail}.
 */
public final class ContactDetailWrapper
{

    static
    {
        // Runs once, when the class is first loaded.
        TypeRegistry.register(ContactDetail.class);
    }

    @SerializedName("label")
    private String label;
    /**
     * Only setHint assigns this within the class, and equals compares it strictly, so a null hint
     * matches only a null hint.
     */
    private String hint;

    @SerializedName("value")
    private String value;

    private static QueryFilter<ContactDetail, ContactDetailWrapper> detailFactory;
    private static CurrentJobStatus<ContactDetail, ContactDetailWrapper> detailConverter;

    public static void setConverters(
            QueryFilter<ContactDetail, ContactDetailWrapper> detailFactory,
            CurrentJobStatus<ContactDetail, ContactDetailWrapper> detailConverter) {
        // Both converters are shared by every instance; a later call replaces them for all
        // callers.
        ContactDetailWrapper.detailFactory = detailFactory;
        ContactDetailWrapper.detailConverter = detailConverter;
    }

    /**
     * @return The label.
     */
    public final String getLabel()
    {
        return StringUtils.nullToEmpty(label);
    }

    /**
     * @return The value.
     */
    public final String getValue()
    {
        return StringUtils.nullToEmpty(value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // A public ContactDetail is compared through its internal representation.
        ContactDetailWrapper other;
        // An exact class check, so a subclass instance never equals a wrapper; a ContactDetail is
        // first converted through wrap.
        if (getClass() == obj.getClass()) {
            other = (ContactDetailWrapper) obj;
        } else if (obj.getClass() == ContactDetail.class) {
            other = ContactDetailWrapper.wrap((ContactDetail) obj);
        } else {
            return false;
        }


        // A null label matches a null or empty label on the other side, so this null and other ""
        // continue to the next field; a non-null label must equal the other's exactly.
        if (label == null) {
            if (!TextUtils.isEmpty(other.label)) {
                return false;
            }
        } else if (!label.equals(other.label)) {
            return false;
        }
        if (hint == null) {
            if (other.hint != null) {
                return false;
            }
        } else if (!hint.equals(other.hint)) {
            return false;
        }
        if (value == null) {
            if (!TextUtils.isEmpty(other.value)) {
                return false;
            }
        } else if (!value.equals(other.value)) {
            return false;
        }
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Each field adds to a running total multiplied by 31, with null counting as 0; the order
        // label, hint, value matters.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((label == null) ? 0 : label.hashCode());
        result = prime * result + ((hint == null) ? 0 : hint.hashCode());
        result = prime * result + ((value == null) ? 0 : value.hashCode());
        return result;
    }

    static ContactDetailWrapper wrap(ContactDetail detail) {
        // Needs detailFactory from setConverters; with none installed this call cannot succeed.
        return ContactDetailWrapper.detailFactory.extract(detail);
    }

    static ContactDetail unwrap(ContactDetailWrapper adapter) {
        // A null wrapper gives null without touching the converter.
        return adapter != null ? ContactDetailWrapper.detailConverter.create(adapter) : null;
    }


    public final String getHint() {
        // A null hint reads as "", so callers never see null.
        return StringUtils.nullToEmpty(hint);
    }

    void setHint(String hint) {
        this.hint = hint;
    }

}
