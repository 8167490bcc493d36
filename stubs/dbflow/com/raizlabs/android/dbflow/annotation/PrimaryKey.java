// Stand-in for DBFlow 4.x @PrimaryKey, served by no registry we reach.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a model's primary key field. Only a marker here: the committed *_Table adapters already
 * carry what DBFlow's processor made from it.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
    boolean autoincrement() default false;
}
