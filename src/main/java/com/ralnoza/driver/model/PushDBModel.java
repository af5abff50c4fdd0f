/*
 * Persists received push messages as rows of Push_Table through an ORM DAO and reads them back.
 * Every operation builds a new PushDBInsideDao, opens the database, runs one insert, query, update
 * or delete, and closes it again. getNewMessage splits the stored rows by age: rows received more
 * than 300 seconds ago are deleted by key1, and the rest are returned.
 */
package com.ralnoza.driver.model;

import android.content.Context;

import com.ralnoza.driver.db.PushDBInsideDao;
import com.micro.db.orm.annotation.Column;
import com.micro.db.orm.annotation.Id;
import com.micro.db.orm.annotation.Table;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送消息弹框数据库保存操作
 * 
 */
@Table(name = "Push_Table")
public class PushDBModel {

	@Column(name = "_type", type = "INTEGER")
	public int type = -1;
	@Id
	@Column(name = "_id")
	private int _id;
	@Column(name = "_key1")
	public String key1 = "";
	@Column(name = "_uId")
	public String uId = "";
	@Column(name = "_guideId")
	public String guideId = ""; // guideid
	@Column(name = "_receive_time")
	public String receive_time = "0"; // 接收到推送的时间

	/**
	 * Shared by all instances and by the static methods; each call overwrites it with a fresh DAO
	 * before use, so it only ever refers to the most recent one.
	 */
	static PushDBInsideDao dal;

	/**
	 * Parses receive_time as epoch milliseconds; any non-numeric value yields 0 instead of an
	 * exception.
	 */
	public long getReceiveTime() {
		long receiveTime = 0;
		try {
			receiveTime = Long.parseLong(receive_time);
		} catch (Exception e) {
		}
		return receiveTime;
	}

	/**
	 * 插入
	 * 
	 * @param model
	 * @param context
	 */
	public void doSave(PushDBModel model, Context context) {
		// Inserts the model argument, not this instance.
		dal = new PushDBInsideDao(context);
		dal.startWritableDatabase(false);
		dal.insert(model);
		dal.closeDatabase();
	}

	/**
	 * 获取五分钟内的推送，过期的推送从数据库删除
	 * 
	 * @param context
	 * @return
	 */
	public static List<PushDBModel> getNewMessage(Context context) {
		dal = new PushDBInsideDao(context);
		dal.startReadableDatabase();
		List<PushDBModel> getMessageList = dal.queryList();
		// Closed before the loop because deleteMessageByPid opens its own connection and replaces
		// dal.
		dal.closeDatabase();
		List<PushDBModel> saveMessageList = new ArrayList<PushDBModel>();
		for (int i = 0; i < getMessageList.size(); i++) {
			PushDBModel model = getMessageList.get(i);
			// Age in whole seconds, truncated: 300999 ms gives 300 and the row is kept, while
			// 301000 ms gives 301 and the row is deleted.
			long cha = (System.currentTimeMillis() - Long.parseLong(model.receive_time)) / 1000;
			// 推送时间大于五分钟之后删除推送
			if (cha > 300) {
				deleteMessageByPid(model.key1, context);
			} else {
				saveMessageList.add(model);
			}
		}
		return saveMessageList;
	}

	/**
	 * 更新
	 * 
	 * @param model
	 * @return
	 */
	public boolean updateMessage(PushDBModel model, Context ctx) {
		dal = new PushDBInsideDao(ctx);
		dal.startWritableDatabase(false);
		int isSuccess = dal.update(model);
		dal.closeDatabase();
		return (isSuccess != 0);
	}

	/**
	 * 删除
	 */
	public static boolean deleteMessageByPid(String pid, Context context) {
		dal = new PushDBInsideDao(context);
		dal.startWritableDatabase(false);
		int isSuccess = dal.delete(" _key1=?", new String[] { pid });
		dal.closeDatabase();
		return (isSuccess != 0);
	}

}
