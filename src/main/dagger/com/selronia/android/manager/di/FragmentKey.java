package com.selronia.android.manager.di;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import app.intent.NavigationKey;
import dagger.MapKey;

/** Map key of NavigationResolver's fragment resolvers: the NavigationKey class a resolver builds. */
@MapKey
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface FragmentKey {
    Class<? extends NavigationKey> value();
}
