package app.di.modules;

import dagger.android.AndroidInjector;

import zuper.features.property.propertydetails.propertyattachment.PropertyNewAttachmentActivity;

/**
 * Injector for PropertyNewAttachmentActivity. Builder creates one from an activity instance via
 * AndroidInjector.Factory.
 */
public interface PropertyNewAttachmentActivitySubcomponent extends AndroidInjector<PropertyNewAttachmentActivity>{

    interface Builder extends AndroidInjector.Factory<PropertyNewAttachmentActivity> {
    }
}
