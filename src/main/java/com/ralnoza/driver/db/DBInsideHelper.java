/*
 * Configures the MicroDB ORM helper for the version-1 "driver.db" database, with PushDBModel as
 * its only mapped table class, which PushDBInsideDao builds its DAO on.
 */
package com.ralnoza.driver.db;

import android.content.Context;

import com.ralnoza.driver.model.PushDBModel;
import com.micro.db.orm.MicroDBHelper;

public class DBInsideHelper extends MicroDBHelper {

  private static final String DBNAME = "driver.db";
  private static final int DBVERSION = 1;
  private static final Class<?>[] clazz = {PushDBModel.class};

  public DBInsideHelper(Context context) {
    super(context, DBNAME, null, DBVERSION, clazz);
  }

}
