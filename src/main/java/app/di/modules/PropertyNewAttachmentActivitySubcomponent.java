/*
 * Dagger subcomponent that injects a PropertyNewAttachmentActivity. Its nested Builder is the
 * Subcomponent.Factory, which takes the activity instance to inject.
 */
package app.di.modules;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import zuper.features.property.propertydetails.propertyattachment.PropertyNewAttachmentActivity;

@Subcomponent
public interface PropertyNewAttachmentActivitySubcomponent extends AndroidInjector<PropertyNewAttachmentActivity>{

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<PropertyNewAttachmentActivity> {
    }
}
