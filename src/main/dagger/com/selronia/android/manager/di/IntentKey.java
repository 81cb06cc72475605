package com.selronia.android.manager.di;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import app.intent.ViewIntent;
import dagger.MapKey;

/** Map key of NavigationResolver's intent resolvers: the ViewIntent class a resolver opens. */
@MapKey
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface IntentKey {
    Class<? extends ViewIntent> value();
}
