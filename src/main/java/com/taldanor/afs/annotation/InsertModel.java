/*
 * Runtime-retained annotation listing BaseModel subclasses, readable by reflection while the app
 * runs.
 */
package com.taldanor.afs.annotation;

import com.taldanor.afs.network.model.BaseModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface InsertModel
{

    Class<? extends BaseModel>[] value();
}
