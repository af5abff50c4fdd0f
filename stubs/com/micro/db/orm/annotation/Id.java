// Stand-in for the MicroAndroid ORM @Id annotation (primary key; AUTOINCREMENT when the column is INTEGER).
package com.micro.db.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
}
