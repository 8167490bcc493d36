// Stand-in for DBFlow 4.x IProperty, served by no registry we reach.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.NameAlias;

/**
 * A column of a table.
 */
public interface IProperty {

    NameAlias getNameAlias();
}
