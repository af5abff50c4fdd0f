/*
 * Queues outgoing packets and sends them one at a time from a single background thread, then
 * matches server replies back to them by sequence number. setConnectionManager must run first
 * because it starts the send loop. send appends and sendListTop prepends. The loop only writes the
 * queue head, and a packet that expects a reply stays there, blocking the rest, until receive
 * confirms it or it times out. Queue and sequence changes happen under the Network.class lock,
 * which the loop releases during its 150 ms waits.
 */
package com.ralnoza.driver.driver.socket.socket2;

import com.ralnoza.driver.driver.application.GlobalVariable;
import com.ralnoza.socket.util.ByteUtil;
import com.ralnoza.driver.driver.socket.ConnectionManager;
import com.ralnoza.driver.driver.socket.SessionManager;
import com.ralnoza.driver.driver.socket.socket2.bean.AccessRec;
import com.ralnoza.driver.driver.socket.socket2.bean.AccessSend;
import com.ralnoza.driver.driver.socket.socket2.bean.PacketRec;
import com.ralnoza.driver.driver.socket.socket2.bean.PacketSend;
import com.ralnoza.driver.driver.socket.socket2.bean.PushChangeTimeInterval;
import com.ralnoza.driver.driver.socket.socket2.bean.PushJson;
import com.ralnoza.driver.driver.socket.socket2.bean.PushOtherPlaceLogin;
import com.ralnoza.driver.driver.utils.Print;
import com.ralnoza.driver.driver.utils.Utils;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constants;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.mina.core.session.IoSession;

public class Network {

	private static Network mInstance = null;
	private ConnectionManager mManager;
	/**
	 * Next sequence number; only packets that expect a reply take one.
	 */
	private int sequence = 1; //从1开始
	private List<PacketSend> sendList = new Vector<>();
	private ExecutorService executorService = Executors.newSingleThreadExecutor();
	private boolean stopSendThread = false;
	
	private Network(){}
	
	/**
	 * 获取单例
	 */
	public static Network getInstance(){
        if(mInstance == null){
            synchronized (Network.class){
                if(mInstance == null){
                    mInstance = new Network();
                }
            }
        }
        return mInstance;
    }

	/**
	 * Clears the stop flag and submits the send loop; with a single-thread executor, a second call
	 * queues another loop behind one that is still running.
	 */
	public void setConnectionManager(ConnectionManager mManager){
		this.mManager = mManager;
		stopSendThread = false;
		executorService.execute(sendRunnable);
	}
	
	public void send(PacketSend packetSend){
		synchronized (Network.class) {
			if(packetSend.checkBack()){
				packetSend.sequence = sequence++;
			}
			
			// Integer.MAX_VALUE itself is never handed out; the counter restarts from 0.
			if(sequence == Integer.MAX_VALUE){
				sequence = 0;
			}
			
			packetSend.status = 3;
			sendList.add(packetSend);
			
			// 如果队列过长则移除队列中第二个包
			if (sendList.size() > 3000) {
				// Index 1 is dropped rather than 0 so the head, which may be in flight awaiting a
				// reply, stays.
				sendList.remove(1);
			}
		}
	}
	
	/**同步发包到列表顶端,如果是登录包则先移除其他登录包*/
	public void sendListTop(PacketSend packetSend){
		synchronized (Network.class) {
			if(packetSend.checkBack()){
				packetSend.sequence = sequence++;
			}
			
			if(sequence == Integer.MAX_VALUE){
				sequence = 0;
			}
			//首先移除队列中的所有登录包
			if (packetSend instanceof AccessSend) {
				// Keeps at most one queued login packet; the new one then goes to the head so it
				// is sent next.
				removeAccessPacket();
			}
			packetSend.status = 3;
			sendList.add(0, packetSend);
		}
	}
	
	private void removeAccessPacket(){
		Iterator<PacketSend> iterator = sendList.iterator();
		while (iterator.hasNext()) {
			PacketSend accessSend = iterator.next();
			if (accessSend instanceof AccessSend) {
				iterator.remove();
				Print.e(Constants.MINA, "\u79fb\u9664\u4e00\u4e2a\u767b\u5f55\u5305,\u9632\u6b62\u91cd\u590d\u767b\u5f55");
			}
		}
	}
	
	/**
	 * Reads the packet id at offset 4 of the framed bytes, builds the matching receive type and
	 * decodes it; unknown ids are logged and dropped.
	 */
	public void receive(byte[] recBytes,IoSession session){
		//1.解析出packetRec对象的实例
		int id = ByteUtil.byteArrayToInt(ByteUtil.subBytes(recBytes, 4, 4));
		PacketRec packetRec = null;
		switch (id) {
		case 1006:
			packetRec = new AccessRec();
			break;
		case 1001:
		case 1005:
		case 1007:
			packetRec = new PacketRec();
			break;
		case 2001:
			packetRec = new PushChangeTimeInterval();
			break;
		case 2002:
			packetRec = new PushOtherPlaceLogin();
			break;
		case 2007:
			packetRec = new PushJson();
			break;
		default:
			Print.e(Constants.MINA, "\u8bc6\u522b\u4e0d\u4e86\u63a5\u6536\u5230\u7684\u957f\u94fe\u63a5\u5305id");
			break;
		}
		if (packetRec == null) {
			return;
		}
		int seq = packetRec.decode(recBytes, session,mManager);
		packetRec.print();
		// A positive sequence from decode marks every queued packet with that number as confirmed,
		// so the send loop removes it.
		if(seq >0){ //要收到返回值才会执行
			//2.遍历队列,标记已经接收到了返回值的发送包
			synchronized (Network.class) {
				Iterator<PacketSend> iterator = sendList.iterator();
				while (iterator.hasNext()) {
					PacketSend packetSend = iterator.next();
					if(packetSend.sequence == seq){
						packetSend.status = 2;
						Print.i(Constants.MINA, "\u63a5\u53d7\u8fd4\u56de\u503c\u5e76\u6807\u8bb0\u5df2\u53d1\u9001");
					}
				}
			}
		}
	}
	
	private Runnable sendRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				// Runs while the service flag is set and close has not been called; an interrupt
				// ends the loop.
				while (GlobalVariable.getInstance().isNeedRestartService && !stopSendThread) {
					//判断网络是否可用
					if (!Utils.isNetworkAvailable(BaseApplication.getInstance())) {
						Thread.sleep(150);
						continue;
					}
					
					synchronized (Network.class) {
						if (sendList.isEmpty()) {
							// wait releases the lock so send and receive can run in the meantime.
							Network.class.wait(150);
							continue;
						}
						PacketSend packetSend = sendList.get(0);
						
						if (packetSend.status == 3) {
							packetSend.print();
							SessionManager.getInstance().writeToServer(packetSend.getBytes());
							// Reply-expecting packets become status 1 with a send time; others are
							// marked confirmed at once and removed on a later pass.
							if(packetSend.checkBack()){
								packetSend.send();
							}else{
								packetSend.status = 2; //不用接收到返回值的包,直接标记为已发送
							}
							Network.class.wait(150);
							continue;
						} else if (packetSend.status == 1) {
							if (packetSend.isTimeOut()) {
								// Resetting to status 3 lets the packet be written again if the
								// loop restarts; close sets the stop flag, so this loop ends after
								// this pass.
								packetSend.status = 3;
								Print.e(Constants.MINA, "\u8d85\u65f6\u5373\u5c06\u4e3b\u52a8\u65ad\u5f00\u8fde\u63a5");
								//close会移除登录包并停止发包线程
								close();
							} else {
								Print.i(Constants.MINA, "\u68c0\u6d4b\u5230\u6b63\u5728\u53d1\u9001,\u672a\u8d85\u65f6");
								Network.class.wait(150);
								continue;
							}
						}
						if (packetSend.status == 2) {
							removeFromList(packetSend);
							Print.i(Constants.MINA, "\u961f\u5217\u79fb\u9664\u5df2\u53d1\u9001\u6570\u636e");
						}
					}

				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}
	};


	public void close(){
		synchronized (Network.class) {
		//1.首先移除队列中的所有登录包,重连以后,才可以继续发送坐标包
		removeAccessPacket();
		}
		stopSendThread = true;
		if (mManager != null) {
			mManager.disContect();
		}
	}
	
	/**
	 * Removes by identity, not equals, so only this exact packet leaves the queue.
	 */
	private void removeFromList(PacketSend packetSend){
		Iterator<PacketSend> iterator = sendList.iterator();
		while (iterator.hasNext()) {
			PacketSend obj = iterator.next();
			if(obj == packetSend){
				iterator.remove();
			}
		}
	}

}
