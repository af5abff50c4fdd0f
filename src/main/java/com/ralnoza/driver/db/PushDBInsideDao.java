/*
 * Gives PushDBModel records a DAO over the driver.db database that DBInsideHelper defines, through
 * the generic MicroDB DAO implementation.
 */
package com.ralnoza.driver.db;

import android.content.Context;

import com.ralnoza.driver.model.PushDBModel;
import com.micro.db.orm.dao.MicroDBDaoImpl;

public class PushDBInsideDao extends MicroDBDaoImpl<PushDBModel> {

  public PushDBInsideDao(Context context) {
    super(new DBInsideHelper(context),PushDBModel.class);
  }
}
