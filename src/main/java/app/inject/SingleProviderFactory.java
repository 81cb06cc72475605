/*
 * Builds InvoiceItem objects for Dagger from a ContactRepository provider. get asks the provider
 * on each call and passes the result to newInstance, which calls the constructor; create only
 * wraps the provider.
 */
package app.inject;

import contact.ContactRepository;
import viewmodel.InvoiceItem;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SingleProviderFactory implements Factory<InvoiceItem> {
    private final Provider<ContactRepository> provider;

    public SingleProviderFactory(Provider<ContactRepository> provider) {
        this.provider = provider;
    }

    public InvoiceItem get() {
        return newInstance(this.provider.get());
    }

    public static SingleProviderFactory create(Provider<ContactRepository> provider) {
        return new SingleProviderFactory(provider);
    }

    public static InvoiceItem newInstance(ContactRepository contactRepository) {
        return new InvoiceItem(contactRepository);
    }
}
