package com.selronia.android.manager.di;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import dagger.MapKey;
import ui.base.BaseViewModel;

/** Map key of the factories of the Mavericks view models, which ui.base.ViewModelFactory looks up. */
@MapKey
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MavericksKey {
    Class<? extends BaseViewModel<?, ?>> value();
}
