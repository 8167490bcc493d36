// Stand-in for DBFlow 4.x @ColumnIgnore, served by no registry we reach.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a model field that has no column. Only a marker here: the committed *_Table adapters
 * already leave such fields out.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.FIELD)
public @interface ColumnIgnore {
}
