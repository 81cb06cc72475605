/*
 * Holds a ParcelableItems instance given at construction in a private field.
 */
package app.holder2;

import transfer.ParcelableItems;

public class ModelWrapper {

    private ParcelableItems model;

    public ModelWrapper(ParcelableItems model) {
        this.model = model;
    }

}
